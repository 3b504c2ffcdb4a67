package com.taldevo.common.services.notifications.sources

import android.content.Context

/**
 * The ids of missed calls whose notifications were dismissed, kept in shared preferences.
 */
class DismissedCallsStore(context: Context) {
    companion object {
        private const val PREFS = "dismissed_missed_calls"
        private const val KEY_IDS = "ids"
    }

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun getAll(): Set<Long> =
        prefs.getStringSet(KEY_IDS, emptySet())!!.mapNotNull { it.toLongOrNull() }.toSet()

    @Synchronized
    fun set(ids: Collection<Long>) {
        prefs.edit().putStringSet(KEY_IDS, ids.map { it.toString() }.toSet()).apply()
    }

    @Synchronized
    fun add(ids: Collection<Long>) {
        set(getAll() + ids)
    }

    fun contains(id: Long): Boolean = getAll().contains(id)
}
