/*
 * Builds the cancel tasks for uploads and downloads. The repositories come in through the
 * constructor and are shared by every task built here. The application context, analytics
 * reporter, metrics registry and rate-us manager are looked up through static accessors on each
 * call, so WebPhoneApplication.instance must already be set before either method runs.
 */
package com.taldevo.webphone.services.transfer

import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.applicationServices.transfer.TransferItemMapper
import com.taldevo.webphone.rate_us.RateUsManager
import com.taldevo.webphone.services.transfer.download.CancelDownloadTask
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepository2
import com.taldevo.webphone.services.transfer.metrics.TransferMetricsRegistry
import com.taldevo.webphone.services.transfer.upload.CancelUploadTask
import com.taldevo.webphone.services.transfer.upload.UploadStateRepository
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import app.permissions.Analytics

class TransferItemFactory(
    private val uploadStateRepository: UploadStateRepository,
    private val downloadStateRepository: FileDownloadStateRepository2,
    private val shareItemRepository: ShareItemRepository,
    private val transferItemRepository: TransferItemMapper
) : TransferFactory {

    /**
     * The metrics support check runs here once and is passed in as a plain boolean, so the task
     * keeps the value from its creation time; errorMessage is passed through as the last argument.
     */
    override fun createUpload(transferId: Int, errorMessage: String): CancelUploadTask {
        val appContext = WebPhoneApplication.instance.applicationContext
        return CancelUploadTask(
            transferId,
            uploadStateRepository,
            shareItemRepository,
            transferItemRepository,
            Analytics.getFileTransferReporter(appContext),
            TransferMetricsRegistry,
            TransferMetricsRegistry.isSupported(appContext),
            errorMessage
        )
    }

    /**
     * Downloads get the rate-us manager instead of metrics or an error message, and that manager
     * is fetched again on each call.
     */
    override fun createDownload(transferId: Int): CancelDownloadTask {
        val appContext = WebPhoneApplication.instance.applicationContext
        return CancelDownloadTask(
            transferId,
            downloadStateRepository,
            shareItemRepository,
            transferItemRepository,
            RateUsManager.getRateUs(),
            Analytics.getFileTransferReporter(appContext)
        )
    }
}
