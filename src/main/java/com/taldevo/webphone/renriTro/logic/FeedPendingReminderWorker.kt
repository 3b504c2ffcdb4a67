/*
 * Runs as a WorkManager task that checks whether any feed item is still pending. If one is, it
 * posts a reminder notification and records an analytics event.
 */
package com.taldevo.webphone.renriTro.logic

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.permissions.Analytics
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationServices.NotificationBuilders
import com.taldevo.webphone.applicationServices.NotificationChannels
import com.taldevo.webphone.applicationServices.NotificationType
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroAnalytics

class FeedPendingReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        const val TAG = "FeedPendingReminderWorker"
    }
    override fun doWork(): Result {
        Logger.debug(TAG, "doWork")
        val renriTroData = RenriTroFactory.createFeedData()
        val analytics = RenriTroAnalytics(Analytics.create(applicationContext))
        // Pending state is read from the feed items when the task runs, so items sent after
        // scheduling stop the reminder.
        val hasPendingItems = renriTroData.items.any { it.isPending }
        // With nothing pending, the worker ends with no notification and no analytics event.
        if (!hasPendingItems) {
            Logger.debug(TAG, "No need to show reminder items are already sent.")
            return Result.success()
        }

        val channel = NotificationChannels.getInstance(applicationContext).remindersNotifications
        channel.showNotification(
            NotificationBuilders.NOTIFICATION_ID_REMINDER,
            NotificationBuilders.buildReminderNotification(applicationContext, channel)
        )
        Logger.debug(TAG, "show feed pending reminder notification")
        analytics.onNotificationShown(NotificationType.PENDING_REMINDER)
        // Both branches return success, so WorkManager does not retry this run.
        return Result.success()
    }
}
