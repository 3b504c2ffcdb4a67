/*
 * Sends a delete intent by notification instead of opening the screen at once. The intent is
 * wrapped in a PendingIntent that opens the activity when the user taps the notification.
 */
package com.taldevo.webphone.services.transfer.delete

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationServices.NotificationBuilders
import com.taldevo.webphone.applicationServices.NotificationChannels

class NotificationFileLauncher(
    private val context: Context,
    private val notificationId: Int,
    private val notificationMessage: String
) : IntentCallback {
    companion object {
        private const val TAG = "DeleteFileImplViaNotification"
    }

    override fun onIntent(intent: Intent) {
        Logger.debug(TAG, "launch")
        // Request code 0 with FLAG_UPDATE_CURRENT means that a later call with an intent that
        // matches by Intent equality reuses this PendingIntent and replaces its extras, so the
        // newest request list is the one delivered.
        PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        ).also {
            val notificationChannel = NotificationChannels.getInstance(context).remoteActionsNotifications
            val notification = NotificationBuilders.buildDefaultNotification(
                context,
                notificationChannel,
                notificationMessage,
                it
            )
            // The notification is posted under the id fixed at construction, on the remote-actions
            // channel.
            notificationChannel.notify(notificationId, notification)
        }
    }
}
