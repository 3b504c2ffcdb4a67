/*
 * Turns connection callbacks into analytics while AnalyticsSettings.connectionReportPending is
 * set: disconnect and select report a failure, and reset reports success. Only reset clears the
 * flag, so several failures may be sent before it, and reset clears it even when nothing was
 * pending.
 */
package com.taldevo.webphone.app.analytics

import app.commands.ControlListener

class AnalyticsConnectionListener(private val analyticsReport: AnalyticsReport) : ControlListener {
    override fun setProperty(local: String, remote: String) {
    }

    override fun disconnect() {
        if (AnalyticsSettings.connectionReportPending) {
            analyticsReport.sendEvent(AnalyticsEvent.DeviceConnectionFailed, mapOf("error" to "disconnected"))
        }
    }

    override fun reset() {
        if (AnalyticsSettings.connectionReportPending) {
            analyticsReport.sendEvent(AnalyticsEvent.DeviceConnected)
        }
        AnalyticsSettings.connectionReportPending = false
    }

    override fun select(error: String) {
        if (AnalyticsSettings.connectionReportPending) {
            analyticsReport.sendEvent(AnalyticsEvent.DeviceConnectionFailed, mapOf("error" to error))
        }
    }
}
