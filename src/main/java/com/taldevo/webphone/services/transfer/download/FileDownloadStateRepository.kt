/*
 * Keeps download state in memory: triggered downloads by string key, active downloads by integer
 * key, and pending downloads in a priority queue. Callers read and replace each collection through
 * the getter and setter pairs. removeDownload clears an item from both the active map and the
 * pending queue.
 */
package com.taldevo.webphone.services.transfer.download

import com.taldevo.log.Logger
import java.util.PriorityQueue
import java.util.Queue

class FileDownloadStateRepository : FileDownloadStateRepository2 {
    private var triggeredMap: Map<String, FileDownloadTrigger> = HashMap()
    /**
     * Returns a copy, so changes made by the caller do not reach the stored map. The active map
     * getter below returns the live map instead.
     */
    override fun getTriggeredDownloads(): Map<String, FileDownloadTrigger> = HashMap(triggeredMap)
    override fun setTriggeredDownloads(downloadsMap: Map<String, FileDownloadTrigger>) {
        triggeredMap = HashMap(downloadsMap)
    }

    private var downloadMap = HashMap<Int, FileDownloadState>()
    override fun getActiveDownloads(): Map<Int, FileDownloadState> = downloadMap
    override fun setActiveDownloads(downloadsQueue: Map<Int, FileDownloadState>) {
        downloadMap = HashMap(downloadsQueue)
    }

    /**
     * Starts with capacity 10 and is ordered by PendingDownloadComparator.
     */
    private var pendingQueue: Queue<PendingDownload> = PriorityQueue(10, PendingDownloadComparator())
    override fun getPendingDownloads(): Queue<PendingDownload> = pendingQueue
    override fun setPendingDownloads(downloadsQueue: Queue<PendingDownload>) {
        // The copy keeps the source's ordering only if the argument is itself a PriorityQueue or a
        // SortedSet. Any other queue is copied using the elements' natural ordering.
        pendingQueue = PriorityQueue(downloadsQueue)
    }

    override fun removeDownload(itemId: Int) {
        // Matches by comparing the numeric id, as a string, with each state's string itemId. Only
        // the first match is removed, so if two entries share an id, one of them stays.
        val downloadSet = downloadMap.entries.filter { itemId.toString() == it.value.itemId }
        if (downloadSet.isNotEmpty()) {
            downloadMap.remove(downloadSet.first().key)
        }
        // A pending id that does not parse is logged and kept. Example: for itemId 42, "42" is
        // removed while "abc" stays.
        pendingQueue.removeIf {
            try {
                it.itemId.toInt() == itemId
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(TAG, "Failed to parse item id.")
                false
            }
        }
    }

    companion object {
        const val TAG = "FileDownloadStateRepository"
    }
}
