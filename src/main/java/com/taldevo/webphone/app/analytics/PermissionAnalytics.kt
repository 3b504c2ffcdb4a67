/*
 * Translates permission outcomes into analytics events: Bluetooth toggles, notification dialog
 * results and runtime permission request results each end in sendPermissionGranted. The
 * notification prompt type travels through shared AnalyticsSettings.method. trackEvent stores it,
 * and onDialogResult reports it and then resets it to the toggle default, so trackEvent must come
 * before the dialog result for the chosen type to be sent.
 */
package com.taldevo.webphone.app.analytics

import android.content.pm.PackageManager
import com.taldevo.report.analytics.AnalyticsReporter

class PermissionAnalytics(analyticsReporter: AnalyticsReporter) :
    AnalyticsReport(analyticsReporter),
    PermissionCallbacks {

    companion object {
        private const val EXT_STORAGE_PERMISSIONS = "android.permission.READ_EXTERNAL_STORAGE"
        private const val CONTACTS_READ_PERMISSION = "android.permission.READ_CONTACTS"
        private const val CONTACTS_WRITE_PERMISSION = "android.permission.WRITE_CONTACTS"
        private const val PHONE_STATE_PERMISSION = "android.permission.READ_PHONE_STATE"
        private const val SMS_RECEIVE_PERMISSION = "android.permission.RECEIVE_SMS"
        private const val MMS_RECEIVE_PERMISSION = "android.permission.RECEIVE_MMS"
        private const val SMS_READ_PERMISSION = "android.permission.READ_SMS"
        private const val SMS_SEND_PERMISSION = "android.permission.SEND_SMS"
        private const val CALL_LOG_READ_PERMISSION = "android.permission.READ_CALL_LOG"
        private const val CAMERA_PERMISSION = "android.permission.CAMERA"
    }

    /**
     * Several permissions share one event; for example, all four SMS and MMS permissions map to
     * SmsPermissions. Anything unlisted becomes Unknown, which onRequestPermissionsResult drops.
     */
    private fun mapPermission(permission: String): AnalyticsEvent {
        return when (permission) {
            SMS_READ_PERMISSION,
            MMS_RECEIVE_PERMISSION,
            SMS_RECEIVE_PERMISSION,
            SMS_SEND_PERMISSION -> AnalyticsEvent.SmsPermissions
            CALL_LOG_READ_PERMISSION -> AnalyticsEvent.MissedCallsPermissions
            EXT_STORAGE_PERMISSIONS -> AnalyticsEvent.FilePermissions
            PHONE_STATE_PERMISSION -> AnalyticsEvent.CallsPermissions
            CONTACTS_WRITE_PERMISSION,
            CONTACTS_READ_PERMISSION -> AnalyticsEvent.ContactsPermissions
            CAMERA_PERMISSION -> AnalyticsEvent.CameraPermission
            else -> AnalyticsEvent.Unknown
        }
    }

    override fun onToggled(isEnabled: Boolean) {
        sendPermissionGranted(AnalyticsEvent.BluetoothPermissions, isEnabled)
    }

    override fun onDialogResult(isAllowed: Boolean) {
        sendPermissionGranted(AnalyticsEvent.NotificationPermissions, isAllowed, mapOf("type" to AnalyticsSettings.method))
        AnalyticsSettings.resetMethod()
    }

    override fun onRequestPermissionsResult(permissions: Array<String>, results: IntArray) {
        val isAllowed = results.map { it == PackageManager.PERMISSION_GRANTED }
        val events = permissions.map { mapPermission(it) }
        // zip stops at the shorter of the two lists, so any permission without a matching result,
        // or result without a permission, is ignored.
        events.zip(isAllowed)
            .filter { (event) -> event != AnalyticsEvent.Unknown }
            .fold(mutableMapOf<AnalyticsEvent, Boolean>()) { accumulator, (event, allRequestsGranted) ->
                val previousResult = accumulator[event]
                // Results for permissions that share an event are ANDed, with true as the start
                // for the first occurrence. For example, READ_CONTACTS granted and WRITE_CONTACTS
                // denied sends ContactsPermissions once, as denied. The map keeps insertion order,
                // so events are sent in order of first appearance.
                accumulator[event] = (previousResult ?: true) && allRequestsGranted
                accumulator
            }.forEach { pair ->
                sendPermissionGranted(pair.key, pair.value)
            }
    }

    override fun trackEvent(method: PermissionCallbacks.PromptType) {
        AnalyticsSettings.method = method.value
    }
}
