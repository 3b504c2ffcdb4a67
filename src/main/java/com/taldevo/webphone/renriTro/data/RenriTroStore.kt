/*
 * Holds the feed's share items in one process-wide in-memory list reached through getInstance.
 * Items are found by position for removal, status and metrics updates, or by local id for
 * timestamp updates. Index checks skip out-of-range positions instead of throwing, and getItems
 * hands back a snapshot copy.
 */
package com.taldevo.webphone.renriTro.data

import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker.TransferSpeedSnapshot
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.model.ShareItem.ShareStatus
import java.util.Vector

class RenriTroStore private constructor() : FeedStore {

    private val list = Vector<ShareItem>()

    override fun replaceItem(index: Int, item: ShareItem) {
        if (index > list.size) {
            return
        }
        list.add(index, item)
    }

    companion object {
        private var uniqueInstance: RenriTroStore? = null

        /**
         * The unlocked read returns an existing store, and the second read inside the lock stops
         * two threads that both saw null from each creating a store.
         */
        fun getInstance(): RenriTroStore =
                uniqueInstance ?: synchronized(this) {
                    uniqueInstance ?: RenriTroStore().also { uniqueInstance = it }
                }
    }

    override fun updateTime(id: Int, time: Long) {

        // Only the first item with a matching local id changes; an unknown id is ignored.
        val result = list.firstOrNull { it.getLocalId() == id }
        result?.let {
            it.setTimestamp(time)
        }
    }

    override fun updateSize(id: Int, time: Long) {

        val result = list.firstOrNull { it.getLocalId() == id }
        result?.let {
            it.setLastManualRetry(time)
        }
    }

    override fun clear() {
        list.clear()
    }

    override fun addItem(item: ShareItem) {
        list.add(item)
    }

    override fun getItems(): List<ShareItem> {
        // A copy keeps later adds and removals out of a list a caller holds, but items are the
        // same objects, so setters on them still change the store.
        val copy = Vector<ShareItem>(list)
        return copy
    }

    override fun removeAt(index: Int) {
        // Negative or too-large indexes are ignored; with 3 items, removeAt(3) does nothing.
        if (index in 0 until list.size)
            list.removeAt(index)
    }

    override fun setItems(items: List<ShareItem>) {
        list.addAll(items)
    }

    override fun setMetrics(index: Int, metrics: TransferSpeedSnapshot) {
        if (index in 0 until list.size)
            list[index].setMetrics(metrics)
    }

    /**
     * Removes the first element equal to item; nothing happens if none matches.
     */
    override fun removeItem(item: ShareItem) {
        list.remove(item)
    }

    override fun updateItem(index: Int, status: ShareStatus) {
        if (index in 0 until list.size)
            list[index].setStatus(status)
    }
}
