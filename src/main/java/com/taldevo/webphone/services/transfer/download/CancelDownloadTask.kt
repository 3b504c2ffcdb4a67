/*
 * Cancels one running download by its transfer id. It resolves the id to a share item, unbinds the
 * transfer and drops its download state. It then reports the transfer as ended without success and
 * marks the matching share item as failed. The share item's index is looked up once at the start
 * and used by both the report and the status update; -1 means no item was found.
 */
package com.taldevo.webphone.services.transfer.download

import com.taldevo.log.Logger
import com.taldevo.webphone.applicationServices.transfer.TransferItemMapper
import com.taldevo.webphone.applicationServices.transfer.TransferReporter
import com.taldevo.webphone.rate_us.RateUsPresenter
import com.taldevo.webphone.services.transfer.TransferTask
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem

open class CancelDownloadTask(
    private val downloadItemId: Int,
    private val downloadStateRepository: FileDownloadStateRepository2,
    private val shareItemRepository: ShareItemRepository,
    private val transferItemRepository: TransferItemMapper,
    private val rateUsController: RateUsPresenter,
    private val fileTransferReporter: TransferReporter
) : TransferTask(downloadItemId) {
    companion object {
        private const val TAG = "CancelDownloadTask"
    }

    /**
     * The steps run in a fixed order. The item id and index are resolved first, then the transfer
     * is unbound and its state removed, and only after that are the report, the rate-us title and
     * the failure status applied.
     */
    override fun execute() {
        Logger.debug(TAG, "execute cancel $downloadItemId")
        val itemId = transferItemRepository.getItemId(downloadItemId)
        val indexOfItem = shareItemRepository.indexOfItemId(itemId)
        transferItemRepository.unbindUpload(downloadItemId)
        downloadStateRepository.removeDownload(itemId)
        reportShareItemStatus(indexOfItem)
        rateUsController.setRateUsTitle(itemId.toString())
        markDownloadFailed(indexOfItem, itemId)
    }

    private fun reportShareItemStatus(indexOfItem: Int) {
        // -1 is sent when the item is missing. Example: an item at index 3 with secondsSinceRetry
        // 12 produces reportTransferEnded(false, 12), while a missing item produces (false, -1).
        var retrySeconds = -1
        if (indexOfItem != -1) {
            retrySeconds = shareItemRepository.items[indexOfItem].secondsSinceRetry
        }
        fileTransferReporter.reportTransferEnded(false, retrySeconds)
    }

    /**
     * When the item exists, its status becomes ERROR with DOWNLOAD_FAILED and the retry-on-failure
     * message resource. When it is missing, only an error is logged and no status changes.
     */
    private fun markDownloadFailed(indexOfItem: Int, itemId: Int) {
        if (indexOfItem == -1) {
            Logger.error(TAG, "cancelDownload failed shareItem was not found for id:$itemId")
        } else {
            shareItemRepository.updateStatus(
                indexOfItem,
                ShareItem.ShareStatus(
                    ShareItem.ShareStatus.State.ERROR,
                    0,
                    ShareItem.ShareStatus.ShareError(
                        ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED,
                        ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_FAIL_RETRY)
                    )
                )
            )
        }
    }
}
