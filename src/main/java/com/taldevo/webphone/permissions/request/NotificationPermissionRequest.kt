/*
 * Presents a permission request as a notification. showIntent wraps the intent in a PendingIntent,
 * builds an event notification with the stored message on the permission channel, and posts it
 * under notificationId. hide cancels that same id, and posting again under it replaces any
 * notification still showing.
 */
package com.taldevo.webphone.permissions.request

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationServices.NotificationBuilders
import com.taldevo.webphone.applicationServices.NotificationChannels

class NotificationPermissionRequest(
    private val context: Context,
    private val notificationId: Int,
    private val notificationMessage: String
) : PermissionRequestView {
    companion object {
        private const val TAG = "RequestPermissionViaNotification"
    }

    override fun showIntent(intent: Intent) {
        Logger.log(
            TAG,
            "launch"
        )
        // Request code 0 with FLAG_UPDATE_CURRENT updates an existing matching PendingIntent with
        // the new intent's extras instead of keeping stale ones. FLAG_IMMUTABLE meets Android's
        // requirement that a mutability flag be set on newer API levels.
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channel = NotificationChannels.getInstance(context).permissionNotifications
        val builder = NotificationBuilders.buildEventNotification(
            context,
            channel,
            notificationMessage,
            resultPendingIntent
        )
        channel.showNotification(
            notificationId,
            builder
        )
    }

    override fun hide() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }
}
