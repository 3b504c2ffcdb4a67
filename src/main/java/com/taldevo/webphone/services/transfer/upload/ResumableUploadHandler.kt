/*
 * Adds expiry and persistence around a FileStreamUploadHandler, which does the actual chunk
 * writing and owns the live session map. On init the persisted sessions are read, paused ones
 * older than the timeout are reported as failed, closed and dropped, and the rest are handed to
 * the stream handler. On destroy every live session is paused and a delayed upload task is
 * scheduled for it. The map is then written to the repository before the live map is cleared. All
 * other calls pass straight through to the stream handler.
 */
package com.taldevo.webphone.services.transfer.upload

import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.TransferFactory
import com.taldevo.webphone.services.transfer.TransferKind
import com.taldevo.webphone.services.transfer.TransferResult
import com.taldevo.webphone.services.transfer.TransferScheduler
import com.taldevo.webphone.services.transfer.TransferTimeouts
import callbacks.TransferCallback
import exceptions.TransferException
import progress.ProgressCallback
import java.io.IOException
import java.nio.ByteBuffer

class ResumableUploadHandler(
    private val uploadFileStreamHandler: FileStreamUploadHandler,
    private val uploadStateRepository: UploadStateRepository,
    private val taskExecutor: TransferScheduler,
    private val taskFactory: TransferFactory,
    private val resumeTransfersConfig: TransferTimeouts
) : UploadHandler {

    companion object {
        private const val TAG = "ResumableUploadFileStreamHandler"
    }

    /**
     * Gets the same TransferCallbacks as the stream handler, but it is only fired here, for
     * sessions that expired in filterOutDatedUploads, so callbacks added after init miss those
     * failures.
     */
    private val callbackHolder = CompositeTransferCallback()

    /**
     * Only paused sessions can expire: with a 5000 ms timeout, one paused at 1000 is dropped at
     * now 7000 (6000 < 7000) but kept at now 5500. The filter builds a separate list, so removing
     * from state inside the loop is allowed. If the callback or close throws an IOException, the
     * steps after it are skipped and a warning is logged, yet the entry is still removed.
     */
    private fun filterOutDatedUploads(state: MutableMap<Int, UploadSession>) {
        Logger.d(TAG, "filterOutDatedUploads")
        val now = System.currentTimeMillis()
        val map = state.entries.filter {
            it.value.isPaused && it.value.pausedTimestamp + resumeTransfersConfig.defaultTimeoutMillis < now
        }
        Logger.d(TAG, "filter out: $map")
        map.forEach {
            Logger.d(TAG, "cancel ${it.key}")
            try {
                callbackHolder.onTransferUpdated(
                    it.value.transactionId,
                    it.value.itemId,
                    TransferResult.Failed,
                    null,
                    it.value.mimeType,
                    it.value.offset,
                    it.value.uploadSize,
                    it.value.actionType
                )
                it.value.close()
                it.value.destination.delete()
            } catch (ioe: IOException) {
                Logger.w(TAG, "can't close fileReader for id=${it.key}")
            }
            state.remove(it.key)
        }
    }


    @Throws(TransferException::class)
    override fun cancel(transactionId: Int) {
        Logger.d(TAG, "cancelByTransactionId id:$transactionId")
        uploadFileStreamHandler.cancel(transactionId)
    }

    override fun addCallback(callback: TransferCallback) {
        Logger.d(TAG, "setUploadFinishedCallback")
        callbackHolder.addCallback(callback)
        uploadFileStreamHandler.addCallback(callback)
    }

    override fun setCallback(callback: ProgressCallback) {
        Logger.d(TAG, "setUploadProgressCallback")
        // Progress callbacks go only to the stream handler, and the expiry path here reports no
        // progress.
        uploadFileStreamHandler.setCallback(callback)
    }

    override fun getUpload(transactionId: Int): UploadSession {
        Logger.d(TAG, "getState transactionId:$transactionId")
        return uploadFileStreamHandler.getUpload(transactionId)
    }

    override fun destroy() {
        Logger.d(TAG, "service destroy")
        // Each paused session gets a task scheduled after defaultTimeoutMillis, keyed by its
        // transaction id.
        for (s in uploadFileStreamHandler.state) {
            s.value.pause()
            val taskId = s.key
            taskExecutor.schedule(
                taskFactory.createUpload(taskId, "service destroy"),
                resumeTransfersConfig.defaultTimeoutMillis
            )
        }
        uploadStateRepository.state = getState()
        uploadFileStreamHandler.state.clear()
    }

    override fun getTransactionIds(fileId: String): List<Int>? {
        Logger.d(TAG, "getTransactionId fileId:$fileId")
        return uploadFileStreamHandler.getTransactionIds(fileId)
    }

    override fun init() {
        Logger.d(TAG, "init")
        // toMutableMap gives a mutable copy, so dropping expired entries does not edit the map the
        // repository returned.
        val state = uploadStateRepository.state.toMutableMap()
        Logger.d(TAG, "init: $state")
        // Filtering runs before the map is installed, so the stream handler never receives expired
        // sessions.
        filterOutDatedUploads(state)
        uploadFileStreamHandler.state = state
    }

    @Throws(TransferException::class)
    override fun startUpload(
        transactionId: Int,
        itemId: String,
        fileName: String,
        uploadSize: Long,
        mimeType: String,
        actionType: TransferKind
    ) {
        Logger.d(TAG, "create transactionId:$transactionId")
        uploadFileStreamHandler.startUpload(transactionId, itemId, fileName, uploadSize, mimeType, actionType)
    }

    override fun getState(): MutableMap<Int, UploadSession> {
        Logger.d(TAG, "getState")
        return uploadFileStreamHandler.state
    }

    @Throws(TransferException::class)
    override fun writeChunk(transactionId: Int, buffer: ByteBuffer, offset: Long) {
        Logger.d(TAG, "upload id:$transactionId offset:$offset")
        uploadFileStreamHandler.writeChunk(transactionId, buffer, offset)
    }

    override fun setState(state: MutableMap<Int, UploadSession>?) {
        Logger.d(TAG, "setState")
        uploadFileStreamHandler.state = state
    }
}
