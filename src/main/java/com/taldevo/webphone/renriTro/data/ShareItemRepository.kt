/*
 * Keeps the share feed in an in-memory cache store, backed by an optional persistent store, and
 * tells one listener about inserts, changes and removals. New items and status changes go to both
 * stores, but metrics only go to the cache. fetchItems fills an empty cache from persistence.
 * Items are found either by position in the cache list or by localId, which findItemById and
 * indexOfItemId turn into a position.
 */
package com.taldevo.webphone.renriTro.data

import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.session.PeerNameRepository
import com.taldevo.webphone.renriTro.model.ShareItem

class ShareItemRepository private constructor(private val cacheStore: FeedStore, private val persistentStore: FeedStore?, private val peerNameRepository: PeerNameRepository) {
    companion object {
        const val TAG = "ShareItemRepository"
        private var instance: ShareItemRepository? = null

        /**
         * Once an instance exists, later calls return it and ignore their arguments.
         */
        fun create(cacheStore: FeedStore, persistentStore: FeedStore?, peerNameRepository: PeerNameRepository): ShareItemRepository {
            return instance ?: synchronized(this) {
                instance
                    ?: ShareItemRepository(cacheStore, persistentStore, peerNameRepository).also { instance = it }
            }
        }
    }

    interface ShareItemListener {
        fun onItemRemoved(item: ShareItem)
        fun onItemChanged(position: Int)
        fun onItemInserted(index: Int, item: ShareItem)
    }

    private var listener: ShareItemListener? = null

    val items: List<ShareItem>
        get() {
            return cacheStore.getItems()
        }

    fun addItem(item: ShareItem?) {
        item ?: return
        Logger.debug(TAG, "added item: $item")
        // The current peer name is set on the item before either store receives it.
        item.remotePcId = peerNameRepository.getPeerName()
        // The cache takes the item at position 0 and the listener is told of an insert at index 0,
        // so these two positions must stay the same.
        cacheStore.replaceItem(0, item)
        persistentStore?.addItem(item)
        listener?.onItemInserted(0, item)
    }

    fun clearAll() {
        persistentStore?.clear()
        clearCache()
    }

    fun clearCache() {
        cacheStore.clear()
    }

    fun removeItem(index: Int) {
        // The argument is matched against localId, not used as a position. An unknown id gives -1
        // and nothing is removed.
        val ind = indexOfItemId(index)
        if (ind < 0) return
        val item = cacheStore.getItems()[ind]
        cacheStore.removeAt(ind)
        persistentStore?.removeItem(item)
        listener?.onItemRemoved(item)
    }

    fun fetchItems() {
        if (persistentStore == null) {
            Logger.debug(TAG, "Fetch share items. No persistent store.")
            return
        }

        Logger.debug(TAG, "Fetch share items. Need to fetch from persistence=${items.isEmpty()}")

        // Persistence is read only when the cache is empty, so this call never overwrites cached
        // items.
        if (items.isEmpty()) {
            synchronized(this) {
                val items = persistentStore.getItems()
                Logger.debug(TAG, "Fetched share items from persistence. Size:${items.size}")
                cacheStore.setItems(items)
            }
        }
    }

    fun findItemById(id: Int): ShareItem? {
        for (item in cacheStore.getItems()) {
            if (item.localId == id) {
                return item
            }
        }
        return null
    }

    fun indexOfItemId(id: Int): Int {
        val item = findItemById(id)
        // When no item matches, item is null and indexOf returns -1.
        return cacheStore.getItems().indexOf(item)
    }

    fun hasListener(): Boolean {
        return listener != null
    }

    fun setListener(listener: ShareItemListener?) {
        this.listener = listener
    }

    fun updateTimestamp(index: Int, timestamp: Long) {
        persistentStore?.updateTime(index, timestamp)
        cacheStore.updateTime(index, timestamp)
    }

    fun updateMetrics(index: Int, metrics: TransferSpeedTracker.TransferSpeedSnapshot) {
        // Positions outside the list are ignored: with three cached items, index 3 or -1 does
        // nothing.
        if (index >= 0 && cacheStore.getItems().size > index) {
            cacheStore.setMetrics(index, metrics)
            listener?.onItemChanged(index)
        }
    }

    fun updateStatus(index: Int, status: ShareItem.ShareStatus) {
        if (index < 0 || cacheStore.getItems().size <= index) {
            return
        }

        val item = cacheStore.getItems()[index]

        // If the status is unchanged, nothing is written and no change event fires.
        if (status == item.status) {
            return
        }

        cacheStore.updateItem(index, status)
        item.remotePcId = peerNameRepository.getPeerName()
        persistentStore?.addItem(item)
        listener?.onItemChanged(index)
    }

    fun updateRetryTime(index: Int, timestamp: Long) {
        persistentStore?.updateSize(index, timestamp)
        cacheStore.updateSize(index, timestamp)
    }
}
