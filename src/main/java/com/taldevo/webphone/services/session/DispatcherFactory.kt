/*
 * Builds a coroutine dispatcher that runs each coroutine step on the given Looper's thread through
 * a new Handler.
 */
package com.taldevo.webphone.services.session

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher

internal object DispatcherFactory {

    fun createDispatcher(looper: Looper): CoroutineDispatcher = Handler(looper).asCoroutineDispatcher()
}
