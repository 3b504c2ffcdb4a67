/*
 * Reports received-file transfers as a single file_received analytics event whose result property
 * tells the outcomes apart: the upload-metrics callback reports canceled, the download-metrics
 * callback succeeded, and the failure callback error. Each outcome builds the base transfer
 * properties with the inherited buildTransferProps, adds the result and the caller's extras, logs
 * them, and sends them through the inherited track. The transfer-ended and completion callbacks
 * send nothing.
 */
package com.taldevo.webphone.app.analytics

import com.taldevo.log.Logger
import com.taldevo.report.analytics.AnalyticsReporter
import com.taldevo.webphone.applicationServices.transfer.TransferReporter
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.renriTro.logic.RenriTroConfig
import hardware.HardwareStatsProvider

class ReceivedFilesTransferReport(
    analyticsReport: AnalyticsReporter,
    transport: RenriTroConfig,
    hardwareStatsProvider: HardwareStatsProvider
) :
    TransferReporter(analyticsReport, transport, hardwareStatsProvider) {

    companion object {
        private const val EVENT_FILE_RECEIVED = "file_received"
        private const val RESULT_KEY = "result"
        private const val ERROR_KEY = "error"
        private const val SUCCEEDED_KEY = "succeeded"
        private const val CANCELED_KEY = "canceled"
        private const val TAG = "ReceivedFilesTransferReport"
    }

    private fun reportFileReceived(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        extraParams: Map<String, String>,
        result: String
    ) {
        // Extras are added last, so an extraParams "result" key replaces the computed outcome, and
        // the outcome in turn replaces any "result" key coming from buildTransferProps.
        val params =
            buildTransferProps(metrics, mimeType) + mapOf(RESULT_KEY to result) + extraParams
        Logger.log(TAG, EVENT_FILE_RECEIVED)
        Logger.log(TAG, params.toString())
        track(EVENT_FILE_RECEIVED, params)
    }

    override fun reportUploadMetrics(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        extraParams: Map<String, String>
    ) {
        // On this receiving side, an upload-metrics callback is reported as a cancellation rather
        // than a success.
        reportFileReceived(metrics, mimeType, extraParams, CANCELED_KEY)
    }

    override fun reportDownloadMetrics(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        extraParams: Map<String, String>
    ) {
        reportFileReceived(metrics, mimeType, extraParams, SUCCEEDED_KEY)
    }

    override fun reportFailure(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        extraParams: Map<String, String>
    ) {
        reportFileReceived(metrics, mimeType, extraParams, ERROR_KEY)
    }

    override fun reportTransferEnded(succeeded: Boolean, errorCode: Int) {
        // do nothing
    }

    override fun reportCompletion() {
        // do nothing
    }
}
