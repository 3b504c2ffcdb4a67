/*
 * Filters storage events before handing them to the media change listener. Empty events whose id
 * is media or file are dropped when the same type was last sent less than 5 seconds ago. Named
 * events also update that time. A documents event is dropped when its numeric id was already seen
 * in an event of another type.
 */
package com.taldevo.common.services.storage

import com.taldevo.common.services.storage.StorageObserverHandler.MediaChangeListener as StorageListener
import com.taldevo.log.Logger

class HuaweiStorageObserverHelper : StorageEventHandler {
    companion object {
        const val TAG = "HuaweiStorageObserverHelper"
        const val MEDIA_TYPE = "media"
        const val FILE_TYPE = "file"
        const val MAX_DOCUMENT_IDS = 50
    }

    /**
     * Holds the last send time per event type, written by both the empty and the named handler.
     */
    private val lastEventTimes = mutableMapOf<String, Long>()
    private val documentIds = mutableSetOf<Int>()
    override fun handleEmptyEvent(listener: StorageListener?, event: StorageObserveEvent) {
        if (MEDIA_TYPE == event.id || FILE_TYPE == event.id) {
            // A new type starts at zero, so its first empty event always passes. For example, a
            // named event at 10000 ms drops a media empty event of that type at 12000 ms but not
            // one at 16000 ms.
            if (!lastEventTimes.containsKey(event.type)) {
                lastEventTimes[event.type] = 0
            }
            val current = System.currentTimeMillis()
            val value = lastEventTimes[event.type] ?: 0L
            // repeated empty events within 5 seconds are dropped
            if (current - value < 5000) {
                Logger.log(TAG, "huawei redundant empty event: ${event.type}")
                return
            }
        }
        lastEventTimes[event.type] = System.currentTimeMillis()
        Logger.log(TAG, "sending empty event: ${event.type}")
        listener?.onMediaStoreChanged(event.type, null, event.timestamp)
    }

    override fun isRedundantDocument(listener: StorageListener?, event: StorageObserveEvent):
            Boolean {
        // A null id is never redundant, and a non-numeric id makes toInt throw.
        val id = event.id?.toInt() ?: return false
        return if ("DOCUMENTS" != event.type) {
            documentIds.add(id)
            false
        } else {
            if (documentIds.contains(id)) {
                Logger.log(TAG, "redundant document event")
                // Trimming happens only on a repeat hit. With 51 stored ids the set is emptied and
                // keeps just the current one.
                if (documentIds.count() > MAX_DOCUMENT_IDS) {
                    documentIds.clear()
                    documentIds.add(id)
                }
                true
            } else {
                false
            }
        }
    }

    override fun handleNamedEvent(listener: StorageListener?, event: StorageObserveEvent) {
        lastEventTimes[event.type] = System.currentTimeMillis()
        listener?.onMediaStoreChanged(event.type, event.id, event.timestamp)
    }

    override fun handleDocumentsEvent(listener: StorageListener?, event: StorageObserveEvent) {
        if ("DOCUMENTS" == event.type) {
            Logger.log(TAG, "processing huawei documents update")
            listener?.onMediaStoreChanged("DOCUMENTS", null, event.timestamp)
        }
    }
}
