/*
 * Wraps another content observer and forwards only the last change of each burst, after
 * delayMillis of quiet.
 */
package com.taldevo.common.services.storage

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher

class DebounceContentObserver @JvmOverloads constructor(
    private val handler: Handler,
    private val contentObserver: ContentObserver,
    private val delayMillis: Long = 500L
) : ContentObserver(handler) {

    override fun deliverSelfNotifications(): Boolean = contentObserver.deliverSelfNotifications()

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        debounceAction {
            contentObserver.onChange(selfChange, uri)
        }
    }

    /**
     * Read and replaced only from onChange, which the base observer runs on the handler's thread.
     * The delayed job runs on that thread too.
     */
    private var pendingJob: Job? = null

    // Each new change cancels the pending one, so only the last change of a burst is forwarded
    private fun debounceAction(action: () -> Unit) {
        pendingJob?.cancel()
        // With the default 500 ms, changes at 0, 200 and 400 ms forward once, near 900 ms,
        // carrying the last selfChange and uri.
        pendingJob = GlobalScope.launch(handler.asCoroutineDispatcher()) {
            delay(delayMillis)
            action()
        }
    }


}
