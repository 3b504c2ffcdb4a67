package com.taldevo.common.services.storage

import com.taldevo.common.services.storage.StorageObserverHandler.MediaChangeListener

/**
 * Decides how a storage change reaches the listener; devices differ in the events they send.
 */
interface StorageEventHandler {
    /**
     * An event whose uri carries no numeric item id.
     */
    fun handleEmptyEvent(listener: MediaChangeListener?, event: StorageObserveEvent)

    /**
     * True when the event repeats one already reported and is to be dropped.
     */
    fun isRedundantDocument(listener: MediaChangeListener?, event: StorageObserveEvent): Boolean

    fun handleNamedEvent(listener: MediaChangeListener?, event: StorageObserveEvent)

    fun handleDocumentsEvent(listener: MediaChangeListener?, event: StorageObserveEvent)
}
