/*
 * Handles a failed upload as a transfer task. execute logs the error and reports it, then tears
 * down the upload state, then marks the linked share item as failed. Tearing down removes the
 * upload session for the item and finishes its speed tracker with the session's offset and size.
 * It then sends a failure report with the tracker snapshot and any PC metrics, and deletes the
 * partly written destination. markShareItemFailed runs last, so it unbinds the upload from its
 * item only after the earlier steps have looked the item up through the mapper.
 */
package com.taldevo.webphone.services.transfer.upload

import app.errorreporting.SentryErrorReporter
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationServices.transfer.TransferItemMapper
import com.taldevo.webphone.applicationServices.transfer.TransferReporter
import com.taldevo.webphone.services.transfer.TransferKind
import com.taldevo.webphone.services.transfer.TransferTask
import com.taldevo.webphone.services.transfer.metrics.TransferMetricsRegistry
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem.ShareStatus
import com.taldevo.webphone.renriTro.model.ShareItem.ShareStatus.ShareError
import java.io.IOException

class CancelUploadTask(
    private val uploadId: Int,
    private val uploadStateRepository: UploadStateRepository,
    private val shareItemRepository: ShareItemRepository,
    private val transferItemRepository: TransferItemMapper,
    private val fileTransferReporter: TransferReporter,
    private val transferMetricsRepository: TransferMetricsRegistry,
    private val updateShareItemOnFailure: Boolean,
    private val errorMessage: String
) : TransferTask(uploadId) {

    companion object {
        private const val TAG = "CancelUploadTask"
    }

    private fun finishSpeedTracking(
        transferId: Int,
        finalOffset: Long,
        srcFileSize: Long,
        transferKind: TransferKind,
        isSuccessful: Boolean
    ): TransferSpeedTracker.TransferSpeedSnapshot? {

        val finishTime = System.currentTimeMillis()
        // The tracker is removed from the registry before it is finished, so a second call for the
        // same id finds nothing and returns null.
        return transferMetricsRepository.getSpeedTracker(transferId)?.let { tracker ->
            transferMetricsRepository.removeSpeedTracker(transferId)

            // isSuccessful is passed as the replace flag, and deleteUploadState passes false, so
            // the tracker keeps the last byte count it was given and ignores the session offset.
            tracker.finish(finalOffset, srcFileSize, finishTime, isSuccessful)
            // The share item gets its own snapshot, and the caller gets a second snapshot taken
            // from the same finished state.
            if (updateShareItemOnFailure) {
                val itemId = transferItemRepository.getItemId(transferId)
                val shareItemIndex = shareItemRepository.indexOfItemId(itemId)
                shareItemRepository.updateMetrics(shareItemIndex, tracker.snapshot())
            }
            tracker.snapshot()
        }
    }

    private fun getMetricsFromPc(transferId: Int): MutableMap<String, String>? {
        // Removing the map rather than reading it means these metrics are handed out at most once.
        // The error key is set to "0" on the removed map before it is returned.
        return transferMetricsRepository.removeMetricsFromPc(transferId)?.also { metricsFromPc ->
            metricsFromPc["error"] = "0"
        }
    }

    private fun logUploadFailure() {
        val message = "upload failed $errorMessage"
        Logger.error(TAG, message)
        SentryErrorReporter.getInstance().captureMessage(message)
    }

    private fun deleteUploadState() {
        val itemId = transferItemRepository.getItemId(uploadId)
        // getUpload removes the session from the repository as it finds it, so the state is gone
        // even if closing the file fails below.
        uploadStateRepository.getUpload(itemId)?.let { deletedState ->
            val uploadOffset = deletedState.offset
            val uploadTotal = deletedState.uploadSize
            val uploadKind = deletedState.actionType
            val speedTracker =
                finishSpeedTracking(uploadId, uploadOffset, uploadTotal, uploadKind, false)
            val metricsFromPc = getMetricsFromPc(uploadId)
            // No failure report is sent when this upload has no tracker, even if PC metrics
            // existed; those were still removed above.
            speedTracker?.let {
                fileTransferReporter.reportFailure(
                    speedTracker,
                    deletedState.mimeType,
                    metricsFromPc ?: emptyMap()
                )
            }
            // Only an IOException is caught here. It is logged, and the session stays removed from
            // the repository.
            try {
                deletedState.close()
                deletedState.destination.delete()
            } catch (ioe: IOException) {
                Logger.error(
                    TAG,
                    "postLocalUploadError failed to close file for uploadId$uploadId"
                )
            }
        }
    }

    private fun markShareItemFailed() {
        val id = transferItemRepository.getItemId(uploadId)
        val shareItemIndex = shareItemRepository.indexOfItemId(id)
        // Without a matching share item the method returns before unbinding, so the upload stays
        // bound to its item.
        if (shareItemIndex == -1) {
            Logger.error(
                TAG,
                "execute failed shareItem was not found for uploadId:$uploadId"
            )
            return
        }

        // unbind
        transferItemRepository.unbindUpload(uploadId)

        // update item
        val status = ShareStatus(
            ShareStatus.State.ERROR,
            0,
            ShareError(
                ShareError.ErrorType.UPLOAD_FAILED,
                ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE)
            )
        )

        shareItemRepository.updateStatus(shareItemIndex, status)
    }

    override fun execute() {
        Logger.debug(TAG, "execute $uploadId")

        logUploadFailure()
        deleteUploadState()
        markShareItemFailed()
    }
}
