@file:JvmName("AppFilterFactory")

package com.taldevo.common.services.appfilter

import android.content.Context

// Missed calls reach the PC only once the user turns them on.
private val DEFAULT_FILTERED = setOf("com.taldevo.calls")

@Volatile
private var repository: AppFilterRepository? = null

/**
 * One repository per process, over the app filter database.
 */
fun getAppFilterRepository(context: Context): AppFilterRepository =
    repository ?: synchronized(DEFAULT_FILTERED) {
        repository ?: DefaultAppFilterRepository(
            PersistentAppFilterDataSource(context.applicationContext, DEFAULT_FILTERED)
        ).also { repository = it }
    }
