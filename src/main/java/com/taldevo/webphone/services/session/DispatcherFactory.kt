package com.taldevo.webphone.services.session

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.o0_2

/**
 * Dispatched work runs on the thread that owns the given looper.
 */
internal object DispatcherFactory {

    fun createDispatcher(looper: Looper): o0_2 = Handler(looper).asCoroutineDispatcher()
}
