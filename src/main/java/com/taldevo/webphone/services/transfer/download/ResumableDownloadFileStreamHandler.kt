/*
 * Wraps another DownloadStreamHandler and forwards most calls to it, adding pausing, saving and
 * restoring of download state. destroy pauses every active and pending download and schedules a
 * resume task for each through the TransferScheduler. It then saves the delegate's active, pending
 * and triggered collections to FileDownloadStateRepository2 and clears them in the delegate.
 * onIdle reads those collections back, drops entries that stayed paused past maxTimeoutMillis
 * while reporting Failed for them, and hands the rest to the delegate. createDownload reuses a
 * transaction the delegate already knows by reopening its file instead of creating it again.
 */
package com.taldevo.webphone.services.transfer.download

import android.content.Context
import com.taldevo.common.services.storage.model.MediaType2
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.media_type.MediaType
import com.taldevo.webphone.services.transfer.TransferFactory
import com.taldevo.webphone.services.transfer.TransferKind
import com.taldevo.webphone.services.transfer.TransferResult
import com.taldevo.webphone.services.transfer.TransferScheduler
import com.taldevo.webphone.services.transfer.TransferTimeouts
import callbacks.ChunkReadyCallback
import callbacks.DownloadDoneCallback
import callbacks.DownloadFailedCallback
import callbacks.DownloadStatusCallback
import callbacks.ProcessingCallback
import exceptions.TransferException
import java.io.IOException
import java.util.Queue

/**
 * Live download collections belong to downloadStreamSignalingHandler; the only state held here is
 * the callbacks list.
 */
class ResumableDownloadFileStreamHandler(
    private val context: Context,
    private val downloadStreamSignalingHandler: DownloadStreamHandler,
    private val downloadStateRepository: FileDownloadStateRepository2,
    private val taskExecutor: TransferScheduler,
    private val taskFactory: TransferFactory,
    private val resumeTransfersConfig: TransferTimeouts,
) : DownloadStreamHandler {
    companion object {
        private const val TAG = "ResumableDownloadFileStreamHandler"
    }

    /**
     * Collects listeners from addDownloadSuccessfulCallback so cancelDownload can report Failed for
     * downloads dropped during init.
     */
    private val callbacks = DownloadCallbacks()

    /**
     * Turns the TransferException thrown by getDownload into null, so createDownload can branch on
     * "unknown transaction" without a try block.
     */
    private fun findDownload(transactionId: Int): FileDownloadState? {
        return try {
            getDownload(transactionId)
        } catch (e: TransferException) {
            null
        }
    }

    /**
     * Active downloads are keyed by transactionId, so the key passed to createDownload below is
     * the same id logged from the value.
     */
    private fun pauseActiveDownloads() {
        downloadStreamSignalingHandler.getActiveDownloads().forEach {
            it.value.pause()
            // The resume task and the stale-entry check in onIdle both use maxTimeoutMillis.
            taskExecutor.schedule(taskFactory.createDownload(it.key), resumeTransfersConfig.maxTimeoutMillis)
            Logger.d(TAG, "paused downloads id=${it.value.transactionId}")
        }
    }

    /**
     * Same steps as pauseActiveDownloads, but the queue holds no map key, so the id comes from
     * each PendingDownload.
     */
    private fun pausePendingDownloads() {
        downloadStreamSignalingHandler.getPendingDownloads().forEach {
            it.pause()
            taskExecutor.schedule(taskFactory.createDownload(it.transactionId), resumeTransfersConfig.maxTimeoutMillis)
            Logger.d(TAG, "paused pending id=${it.transactionId}")
        }
    }

    /**
     * Handles a createDownload call for a transaction that already exists: the file is reopened
     * and the caller gets the stored metadata rather than a new download.
     */
    private fun handleExistingDownload(
        download: FileDownloadState,
        doneCallback: DownloadDoneCallback?,
        failedCallback: DownloadFailedCallback?
    ) {
        try {
            // open runs before isPaused is cleared, so if it throws, the download keeps its paused
            // flag and only failedCallback is invoked.
            download.open(context)
            download.isPaused = false
        } catch (e: IOException) {
            val err = "download failed transactionId: ${download.transactionId} itemId: ${download.itemId} " +
                "error: open file descriptor:  $e"
            Logger.e(TAG, err)
            failedCallback?.onFailed(err)
            return
        }
        Logger.d(
            TAG,
            "Item itemId:${download.itemId} transactionId: ${download.transactionId} already created. " +
                "Return the same response to createDownload."
        )
        // Replies with the stored mimeType, fileName and fileSize, so a repeated createDownload
        // sees the same answer as the first one.
        doneCallback?.onDone(download.mimeType, download.fileName, download.fileSize)
    }

    /**
     * Accepts both FileDownloadState and PendingDownload and reports TransferResult.Failed to
     * every listener collected in callbacks.
     */
    private fun cancelDownload(download: DownloadRequest) {
        try {
            Logger.d(TAG, "Cancel download id=${download.transactionId}")
            callbacks.onStatus(download.transactionId, download.itemId, TransferResult.Failed)
        } catch (e: IOException) {
            Logger.w(TAG, "can't close fileReader for id=${download.transactionId}")
        }
    }

    // Drops the scheduled resume tasks of restored pending downloads.
    private fun cancelPendingDownloadTasks(queue: Queue<PendingDownload>) {
        // Runs after filterOutDatedPendingDownloads in onIdle, so only pending downloads that
        // survived the timeout check reach setPriority.
        queue.forEach {
            Logger.d(TAG, "cancelPendingDownloadTasks id=${it.transactionId}")
            taskExecutor.setPriority(it.transactionId)
        }
    }

    // Removes paused downloads that stayed paused longer than the resume timeout.
    private fun filterOutDatedDownloads(map: MutableMap<Int, FileDownloadState>) {
        Logger.d(TAG, "filterOutDatedDownloads")
        val currTimeStamp = System.currentTimeMillis()
        // filter builds a separate map, so removing entries from map inside onEach never changes
        // the collection being iterated.
        map.filter {
            // Example: paused at 1000 ms with maxTimeoutMillis 5000 is dropped at 7000 ms (6000 <
            // 7000) but kept at 6000 ms, since the test is strict; downloads that are not paused
            // are always kept.
            it.value.isPaused &&
                it.value.getPausedTimestamp() + resumeTransfersConfig.maxTimeoutMillis < currTimeStamp
        }.onEach {
            cancelDownload(it.value)
            // A failed close is only logged; the entry is still removed and Failed has already
            // been reported.
            try {
                it.value.close()
            } catch (e: IOException) {
                Logger.w(TAG, "can't close fileReader for id=${it.key}")
            }
            map.remove(it.key)
        }
    }

    // Removes paused pending downloads that stayed paused longer than the resume timeout.
    private fun filterOutDatedPendingDownloads(queue: Queue<PendingDownload>) {
        Logger.d(TAG, "filterOutDatedPendingDownloads")
        val currTimeStamp = System.currentTimeMillis()
        // queue.filter returns a separate list, so queue.remove below is safe during the loop;
        // unlike active downloads, pending ones have no file to close.
        queue.filter {
            it.isPaused &&
                it.pausedTimestamp + resumeTransfersConfig.maxTimeoutMillis < currTimeStamp
        }.onEach {
            cancelDownload(it)
            queue.remove(it)
        }
    }

    override fun cancelByTransactionId(transactionId: Int) {
        Logger.d(TAG, "cancelByTransactionId cancelByTransactionId:$transactionId")
        downloadStreamSignalingHandler.cancelByTransactionId(transactionId)
    }

    override fun addDownloadSuccessfulCallback(listener: DownloadStatusCallback?) {
        Logger.d(TAG, "addDownloadSuccessfulCallback")
        // Registered in both places: the delegate reports normal results, and the local copy lets
        // cancelDownload report Failed for entries dropped in onIdle.
        callbacks.addCallback(listener)
        downloadStreamSignalingHandler.addDownloadSuccessfulCallback(listener)
    }

    override fun getPendingDownloads(): Queue<PendingDownload> {
        return downloadStreamSignalingHandler.getPendingDownloads()
    }

    override fun getTriggeredDownloads(): MutableMap<String, FileDownloadTrigger> {
        return downloadStreamSignalingHandler.getTriggeredDownloads()
    }

    override fun destroy() {
        Logger.d(TAG, "destroy")
        // Pausing first means the paused flags and timestamps are already set when the state is
        // saved, so onIdle can measure how long each stayed paused.
        pauseActiveDownloads()
        pausePendingDownloads()

        downloadStateRepository.setActiveDownloads(downloadStreamSignalingHandler.getActiveDownloads())
        downloadStateRepository.setPendingDownloads(downloadStreamSignalingHandler.getPendingDownloads())
        downloadStateRepository.setTriggeredDownloads(downloadStreamSignalingHandler.getTriggeredDownloads())
        // The delegate's collections are cleared only after all three are handed to the
        // repository.
        downloadStreamSignalingHandler.getActiveDownloads().clear()
        downloadStreamSignalingHandler.getPendingDownloads().clear()
        downloadStreamSignalingHandler.getTriggeredDownloads().clear()
    }

    override fun getTransactionIds(fileId: String?): List<Int>? {
        Logger.d(TAG, "getTransactionId fileId:$fileId")
        return downloadStreamSignalingHandler.getTransactionIds(fileId)
    }

    override fun onIdle() {
        Logger.d(TAG, "onIdle")
        // Copied with toMutableMap, so filterOutDatedDownloads removes entries from this copy
        // rather than from the map the repository returned.
        val activeDownloads = downloadStateRepository.getActiveDownloads().toMutableMap()
        // The pending queue is not copied: filterOutDatedPendingDownloads removes from the queue
        // the repository returned.
        val pendingDownloads = downloadStateRepository.getPendingDownloads()
        val triggeredDownloads = downloadStateRepository.getTriggeredDownloads()

        filterOutDatedDownloads(activeDownloads)
        filterOutDatedPendingDownloads(pendingDownloads)

        cancelPendingDownloadTasks(pendingDownloads)

        // Only the filtered active map is written back to the repository; all three collections
        // then replace the delegate's.
        downloadStateRepository.setActiveDownloads(activeDownloads)
        downloadStreamSignalingHandler.setActiveDownloads(activeDownloads)
        downloadStreamSignalingHandler.setPendingDownloads(pendingDownloads)
        downloadStreamSignalingHandler.setTriggeredDownloads(triggeredDownloads)
    }

    override fun addTriggeredDownload(
        fileId: String,
        mediaType: MediaType,
        transferType: TransferKind
    ) {
        downloadStreamSignalingHandler.addTriggeredDownload(fileId, mediaType, transferType)
    }

    override fun getActiveDownloads(): MutableMap<Int, FileDownloadState> {
        Logger.d(TAG, "getActiveDownloads")
        return downloadStreamSignalingHandler.getActiveDownloads()
    }

    /**
     * Throws TransferException for an unknown id, as the delegate does; findDownload relies on
     * that.
     */
    override fun getDownload(transactionId: Int): FileDownloadState {
        Logger.d(TAG, "getState transactionId:$transactionId")
        return downloadStreamSignalingHandler.getDownload(transactionId)
    }

    override fun findTransactionId(fileId: String, mediaType: MediaType2): Int {
        Logger.d(TAG, "getTransactionId fileId:$fileId")
        return downloadStreamSignalingHandler.findTransactionId(fileId, mediaType)
    }

    override fun getTriggeredDownloadList(): MutableList<FileDownloadTrigger> {
        return downloadStreamSignalingHandler.getTriggeredDownloadList()
    }

    /**
     * Pure pass-throughs from here on, apart from the log line; the delegate decides the results.
     */
    override fun markReady(transactionId: Int) {
        Logger.d(TAG, "markReady transactionId:$transactionId")
        downloadStreamSignalingHandler.markReady(transactionId)
    }

    override fun processDownloads(): Boolean {
        Logger.d(TAG, "process")
        return downloadStreamSignalingHandler.processDownloads()
    }

    override fun setPendingDownloads(pendingDownloads: Queue<PendingDownload>) {
        Logger.d(TAG, "setPendingDownloads")
        downloadStreamSignalingHandler.setPendingDownloads(pendingDownloads)
    }

    override fun setProcessingCallback(callback: ProcessingCallback?) {
        Logger.d(TAG, "setProcessingCallback")
        downloadStreamSignalingHandler.setProcessingCallback(callback)
    }

    override fun clearTriggeredDownloads() {
        downloadStreamSignalingHandler.clearTriggeredDownloads()
    }

    override fun setActiveDownloads(downloadMap: MutableMap<Int, FileDownloadState>) {
        Logger.d(TAG, "setActiveDownloads")
        downloadStreamSignalingHandler.setActiveDownloads(downloadMap)
    }

    override fun getTriggeredDownload(fileId: String): FileDownloadTrigger {
        return downloadStreamSignalingHandler.getTriggeredDownload(fileId)
    }

    override fun clearDownloadByTransactionId(transactionId: Int) {
        Logger.d(TAG, "clearDownloadByTransactionId id:$transactionId")
        downloadStreamSignalingHandler.clearDownloadByTransactionId(transactionId)
    }

    override fun setChunkReadyCallback(listener: ChunkReadyCallback?) {
        Logger.d(TAG, "setChunkReadyCallback")
        downloadStreamSignalingHandler.setChunkReadyCallback(listener)
    }

    override fun createDownload(
        transactionId: Int,
        fileId: String?,
        mediaType: MediaType2?,
        transferType: TransferKind?,
        withThumbNail: Boolean,
        doneCallback: DownloadDoneCallback?,
        failedCallback: DownloadFailedCallback?
    ): Boolean {
        Logger.d(TAG, "create transactionId:$transactionId")
        val foundDownload = findDownload(transactionId)
        // A null result means the delegate has no state for this id, so the delegate creates the
        // download and its Boolean is returned.
        return if (null == foundDownload) {
            downloadStreamSignalingHandler.createDownload(
                transactionId,
                fileId,
                mediaType,
                transferType,
                withThumbNail,
                doneCallback,
                failedCallback
            )
        } else {
            handleExistingDownload(foundDownload, doneCallback, failedCallback)
            // An existing transaction always returns false, whether reopening succeeded
            // (doneCallback) or failed (failedCallback).
            false
        }
    }

    /**
     * A null map is passed through unchanged; onIdle restores triggered downloads through this
     * same delegate setter.
     */
    override fun setTriggeredDownloads(mutableMap: MutableMap<String, FileDownloadTrigger>?) {
        Logger.d(TAG, "setTriggeredDownloads")
        downloadStreamSignalingHandler.setTriggeredDownloads(mutableMap)
    }
}
