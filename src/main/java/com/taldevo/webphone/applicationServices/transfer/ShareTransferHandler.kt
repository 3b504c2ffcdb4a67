/*
 * Keeps each share item's status in step with download callbacks, while the upload callbacks only
 * log. A download is first tied to its share item by onDownloadCreated, which parses the numeric
 * fileId and binds it to the transfer id in the mapper. onDownloadChunk needs that binding because
 * it receives only the transfer id. onDownloadStarted, onDownloadChunk and onDownloadEnded each
 * find the item's index in the repository and write a new ShareStatus at that index.
 * onDownloadEnded also reports the outcome to the reporter and drops the binding.
 */
package com.taldevo.webphone.applicationServices.transfer

import android.net.Uri
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType
import com.taldevo.webphone.services.transfer.TransferResult
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem

class ShareTransferHandler(
    private val shareItemRepository: ShareItemRepository,
    private val transferItemRepository: TransferItemMapper,
    private val fileTransferReporter: TransferReporter
) : TransferFileListener {

    /**
     * Used only for end types other than Completed. Failed becomes DOWNLOAD_FAILED with the retry
     * message resource, and any other type becomes CANCELED with no message.
     */
    private fun buildFailureState(type: DownloadEndedType): ShareItem.ShareStatus.ShareError {
        return if (type == DownloadEndedType.Failed) {
            ShareItem.ShareStatus.ShareError(
                ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED,
                ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_FAIL_RETRY)
            )
        } else {
            ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.CANCELED)
        }
    }

    /**
     * Completed gives IDLE at progress 100. Any other type gives ERROR at progress 0, carrying the
     * error from buildFailureState.
     */
    private fun buildEndState(type: DownloadEndedType): ShareItem.ShareStatus {
        return if (type == DownloadEndedType.Completed) {
            ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 100)
        } else {
            ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0, buildFailureState(type))
        }
    }

    override fun onDownloadCreated(id: Int, fileId: String) {
        Logger.debug(TAG, "onDownloadCreated $id, fileId: $fileId")
        // fileId carries the share item id as decimal text, and toInt throws NumberFormatException
        // for any other text.
        val itemId = fileId.toInt()
        transferItemRepository.bindTransferId(id, itemId)
    }

    override fun onUploadStarted(id: Int, fileId: String, mimeType: String, fileName: String) {
        Logger.debug(TAG, "onUploadStarted $id")
    }

    override fun onDownloadEnded(id: Int, fileId: String, result: DownloadEndedType) {
        val itemId = fileId.toInt()
        val index = shareItemRepository.indexOfItemId(itemId)
        val success = DownloadEndedType.Completed == result
        Logger.debug(TAG, "onDownloadEnded $fileId, index: $index, result: $result")
        // With no matching item, the outcome is still reported, with -1 as the second argument,
        // and no status is written.
        if (index == -1) {
            fileTransferReporter.reportTransferEnded(success, -1)
            Logger.warning(TAG, "onDownloadEnded failed shareItem was not found for id:$itemId")
            return
        }
        // Removes the entry keyed by this transfer id, so any later chunk for it resolves to item
        // id 0.
        transferItemRepository.unbindUpload(id)
        val state = buildEndState(result)

        // The reporter is called before the status write and gets the item's secondsSinceRetry as
        // its second argument.
        fileTransferReporter.reportTransferEnded(success, shareItemRepository.items[index].secondsSinceRetry)
        shareItemRepository.updateStatus(index, state)
    }

    override fun onDownloadChunk(id: Int, progress: Int) {
        // Chunks carry only the transfer id. An id that was never bound gives item id 0, which
        // then goes through the same index lookup and the -1 check below.
        val itemId = transferItemRepository.getItemId(id)
        val index = shareItemRepository.indexOfItemId(itemId)
        if (index == -1) {
            Logger.warning(TAG, "onDownloadChunk failed shareItem was not found for downloadId:$id")
            return
        }
        Logger.debug(TAG, "onDownloadChunk $id, itemId: $itemId")
        shareItemRepository.updateStatus(
            index,
            ShareItem.ShareStatus(ShareItem.ShareStatus.State.DOWNLOADING, progress)
        )
    }

    override fun onUploadMetrics(id: Int, metrics: TransferSpeedTracker.TransferSpeedSnapshot?) {
        Logger.debug(TAG, "onUploadMetrics $id")
    }

    override fun onDownloadStarted(id: Int, fileId: String) {
        Logger.debug(TAG, "onDownloadStarted $id, fileId: $fileId")
        val itemId = fileId.toInt()
        val index = shareItemRepository.indexOfItemId(itemId)
        // A start always resets progress to 0 in the DOWNLOADING state.
        shareItemRepository.updateStatus(
            index, ShareItem.ShareStatus(ShareItem.ShareStatus.State.DOWNLOADING, 0)
        )
    }

    override fun onUploadChunk(id: Int, bytesSent: Long, totalBytes: Long) {
        Logger.debug(TAG, "onUploadChunk $id")
    }

    override fun onUploadFailed(uploadId: String?, fileName: String, transferFileStatus: TransferResult) {
        Logger.debug(TAG, "onUploadFailed $fileName")
    }

    override fun onUploadEnded(id: Int, uri: Uri?, fileName: String?, type: UploadEndedType?) {
        Logger.debug(TAG, "onUploadEnd $id")
    }

    companion object {
        private const val TAG = "ShareTransferFile"
    }
}
