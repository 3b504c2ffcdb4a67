/*
 * Builds the property map for each analytics event, logs it, and hands it with the event's value
 * as name to the AnalyticsReporter. Every send method merges extraValues first, then contextFor's
 * context, then its own fixed keys. With Kotlin map addition later entries win, so a caller's
 * "context", "result", "action" or "type" in extraValues is overwritten. The flow that contextFor
 * reads is global state in AnalyticsSettings, so each event carries whatever flow is set at the
 * moment it is sent.
 */
package com.taldevo.webphone.app.analytics

import com.taldevo.log.Logger
import com.taldevo.report.analytics.AnalyticsReporter

open class AnalyticsReport(private val analyticsReporter: AnalyticsReporter) {

    companion object {
        const val TAG = "AnalyticsReport"
    }

    /**
     * Onboarding, connection and permission events get the current AnalyticsSettings.flow under
     * "context"; any other event adds nothing. For example, DeviceConnected sent with the default
     * flow gives {context=onboarding}.
     */
    private fun contextFor(event: AnalyticsEvent): Map<String, String> {
        return when (event) {
            AnalyticsEvent.WelcomeScreenShown,
            AnalyticsEvent.ConnectToPcTapped,
            AnalyticsEvent.ScanQrCodeTapped,
            AnalyticsEvent.UseCodeTapped,
            AnalyticsEvent.CodeEntryConnectTapped,
            AnalyticsEvent.CodeEntryBackTapped,
            AnalyticsEvent.ScanQrCodeCanceled,
            AnalyticsEvent.DeviceConnectionFailed,
            AnalyticsEvent.DeviceConnected,

            // permissions
            AnalyticsEvent.ContactsPermissions,
            AnalyticsEvent.FilePermissions,
            AnalyticsEvent.CallsPermissions,
            AnalyticsEvent.SmsPermissions,
            AnalyticsEvent.BluetoothPermissions,
            AnalyticsEvent.BluetoothPairedSuccess,
            AnalyticsEvent.BluetoothPairedFailure,
            AnalyticsEvent.LinkYourPhonePermissions,
            AnalyticsEvent.NotificationPermissions,
            AnalyticsEvent.MissedCallsPermissions -> mapOf("context" to AnalyticsSettings.flow)
            else -> mapOf()
        }
    }

    fun sendPermissionResult(
        event: AnalyticsEvent,
        permissionResult: ApprovalResult,
        extraValues: Map<String, String> = mapOf()
    ) {
        val values = mapOf("result" to permissionResult.value)
        // The result from permissionResult is added last, so it replaces any "result" passed in
        // extraValues; for example, extras {result=x, type=y} keep type=y but lose result=x.
        val allValues = extraValues + contextFor(event) + values
        Logger.log(TAG, "${event.value}: $allValues")
        analyticsReporter.reportEvent(event.value, allValues)
    }

    fun sendLinkPhoneStep(
        event: AnalyticsEvent,
        stepAction: PermissionAction,
        linkPhoneType: TransportType,
        extraValues: Map<String, String> = mapOf()
    ) {
        val values = mapOf("action" to stepAction.value, "type" to linkPhoneType.value)
        val allValues = extraValues + contextFor(event) + values
        Logger.log(TAG, "${event.value}: $allValues")
        analyticsReporter.reportEvent(event.value, allValues)
    }

    fun sendStep(
        event: AnalyticsEvent,
        stepAction: PermissionAction,
        extraValues: Map<String, String> = mapOf()
    ) {
        val values = mapOf("action" to stepAction.value)
        val allValues = extraValues + contextFor(event) + values
        Logger.log(TAG, "${event.value}: $allValues")
        analyticsReporter.reportEvent(event.value, allValues)
    }

    fun sendEvent(
        event: AnalyticsEvent,
        extraValues: Map<String, String> = mapOf()
    ) {
        val allValues = extraValues + contextFor(event)
        Logger.log(TAG, "${event.value}: $allValues")
        analyticsReporter.reportEvent(event.value, allValues)
    }

    fun sendPermissionGranted(
        event: AnalyticsEvent,
        isGranted: Boolean,
        extraValues: Map<String, String> = mapOf()
    ) {
        // Maps the boolean to Accepted or Denied, so callers need no ApprovalResult.
        sendPermissionResult(event, if (isGranted) ApprovalResult.Accepted else ApprovalResult.Denied, extraValues)
    }
}
