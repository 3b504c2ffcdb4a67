/*
 * Turns transfer events into named analytics events. Each report method builds a string parameter
 * map, and the private log writes the event name and parameters to the logger before handing both
 * to the inherited track. The maps come from the inherited buildTransferProps and
 * buildConnectionProps, or, when a share ends, from the success flag and the waiting time.
 */
package com.taldevo.webphone.boarding.logic

import com.taldevo.log.Logger
import com.taldevo.report.analytics.AnalyticsReport
import com.taldevo.webphone.applicationServices.transfer.TransferReporter
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.renriTro.logic.RenriTroConfig
import hardware.HardwareStatsProvider

class FileTransferReporter(
    analyticsReport: AnalyticsReport,
    transport: RenriTroConfig,
    hardwareStatsProvider: HardwareStatsProvider
) : TransferReporter(analyticsReport, transport, hardwareStatsProvider) {
    companion object {
        private const val TAG = "FileTransferReport"
        private const val FILE_RECEIVED_EVENT = "file_received"
        private const val FILE_RECEIVED_ERROR_EVENT = "file_received_error"
        private const val SHARE_ENDED_EVENT = "share_ended"
        private const val SUCCESS_KEY = "success"
        private const val TIME_WAITING_KEY = "time_waiting_in_feed"
        private const val FILE_RECEIVE_STARTED_EVENT = "file_receive_started"
    }

    override fun reportTransferEnded(success: Boolean, timeWaitingInFeedInMillis: Int) {
        // Example: success true with 1500 ms of waiting gives {success=true,
        // time_waiting_in_feed=1500} under share_ended.
        val params = mapOf(
            SUCCESS_KEY to success.toString(),
            TIME_WAITING_KEY to timeWaitingInFeedInMillis.toString()
        )
        log(SHARE_ENDED_EVENT, params)
    }

    private fun log(event: String, params: Map<String, String>) {
        Logger.log(TAG, event)
        Logger.log(TAG, params.toString())
        track(event, params)
    }

    override fun reportUploadMetrics(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        extraParams: Map<String, String>
    ) {
        // Uploads are reported with the same file_received event and parameters as downloads.
        reportDownloadMetrics(metrics, mimeType, extraParams)
    }

    override fun reportDownloadMetrics(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        extraParams: Map<String, String>
    ) {
        val params = buildTransferProps(metrics, mimeType)
        log(FILE_RECEIVED_EVENT, params)
    }

    override fun reportFailure(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        extraParams: Map<String, String>
    ) {
        // Failures build the same transfer parameters as a download but are sent as
        // file_received_error.
        val params = buildTransferProps(metrics, mimeType)
        log(FILE_RECEIVED_ERROR_EVENT, params)
    }

    override fun reportCompletion() {
        // Completion is reported under the file_receive_started event name, with connection
        // parameters instead of transfer metrics.
        val params = buildConnectionProps()
        log(FILE_RECEIVE_STARTED_EVENT, params)
    }
}
