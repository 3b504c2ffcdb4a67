/*
 * Builds a PermissionRequestDispatcher that pairs a notification-based background view with an
 * activity-launching foreground view, plus a CompanionSetupChecker that chooses between them at
 * launch time. The notification text is picked from device variant checks once, when the
 * dispatcher is created.
 */
package com.taldevo.webphone.permissions.request

import android.content.Context
import com.hp.quickdrop.R
import com.taldevo.companion.CompanionDeviceProvider
import com.taldevo.utils.DisplayHelper
import com.taldevo.webphone.utils.CompanionSetupChecker
import com.taldevo.webphone.utils.DeviceUtils

class PermissionRequestFactory(private val context: Context) {
    private fun buildNotificationText(): String {
        // The first matching branch wins: the subtitle variant takes precedence even if the London
        // variant check is also true. Only that branch formats its string, with the app name as
        // its argument.
        return when {
            DeviceUtils.isPermissionSubtitleVariant() -> String.format(
                context.getString(
                    R.string.permission_request_subtitle_notification
                ),
                context.getString(R.string.app_name)
            )
            DeviceUtils.isLondonVariant() -> context.getString(
                R.string.london_permission_notification_text
            )
            else -> context.getString(R.string.overlay_permission_notification_text)
        }
    }

    fun createRequest(notificationId: Int): PermissionRequestDispatcher {
        // The text is resolved here and stored in the notification request, so the later
        // notification uses the strings from the resources at creation time.
        val notificationText = buildNotificationText()

        val bgRequester = NotificationPermissionRequest(
            context,
            notificationId,
            notificationText
        )
        val fgRequester = ActivityPermissionLauncher(
            context
        )
        val companionSetupChecker = CompanionSetupChecker(
            DisplayHelper(),
            CompanionDeviceProvider.getInstance(context)
        )

        return PermissionRequestDispatcher(
            bgRequester,
            fgRequester,
            companionSetupChecker
        )
    }
}
