/*
 * Passes storage events to the listener unfiltered. Empty events go with a null id and named
 * events with their own id. No document is ever flagged as redundant, and documents events are
 * ignored.
 */
package com.taldevo.common.services.storage

import com.taldevo.common.services.storage.StorageObserverHandler.MediaChangeListener as StorageListener
import com.taldevo.log.Logger

class StorageObserverHelper : StorageEventHandler {
    companion object {
        const val TAG = "StorageObserverHelper"
    }

    override fun handleEmptyEvent(listener: StorageListener?, event: StorageObserveEvent) {
        Logger.log(TAG, "sending empty event: ${event.type}")
        listener?.onMediaStoreChanged(event.type, null, event.timestamp)
    }

    override fun isRedundantDocument(listener: StorageListener?, event: StorageObserveEvent):
            Boolean {
        return false
    }

    override fun handleNamedEvent(listener: StorageListener?, event: StorageObserveEvent) {
        listener?.onMediaStoreChanged(event.type, event.id, event.timestamp)
    }

    /**
     * Does nothing, so documents updates are never forwarded here.
     */
    override fun handleDocumentsEvent(listener: StorageListener?, event: StorageObserveEvent) {
    }
}
