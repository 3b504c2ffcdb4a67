/*
 * Schedules a single delayed WorkManager job that runs FeedPendingReminderWorker, but only when
 * the feature is enabled and at least one feed item is pending. cancelReminder cancels that unique
 * work and the reminder notifications.
 */
package com.taldevo.webphone.renriTro.logic

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.applicationServices.NotificationChannels
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import java.util.concurrent.TimeUnit

class FeedPendingReminder(
    private val workManager: WorkManager,
    private val feedPendingReminderConfig: FeedPendingReminderConfig,
    private val feedItemsRepository: ShareItemRepository,
    private val featureProvider: FeatureFlags,
    private val notificationChannelFactory: NotificationChannels
) {
    companion object {
        const val TAG = "FeedPendingReminder"
    }

    fun cancelReminder() {
        Logger.debug(TAG, "Cancel pending reminder.")
        // This name must match the one used in enqueueUniqueWork, or the job will not be found and
        // cancelled.
        workManager.cancelUniqueWork("FeedPendingReminderWorker")
        notificationChannelFactory.remindersNotifications.cancel()
    }

    /**
     * Returns true only when work was enqueued. It returns false when the feature is off or no
     * item is pending.
     */
    fun scheduleReminder(): Boolean {
        if (!featureProvider.isFeedPendingReminderEnabled()) {
            Logger.debug(TAG, "Feed pending reminder feature is disabled")
            return false
        }
        val pendingItems = feedItemsRepository.items.filter { it.isPending() }
        if (pendingItems.isEmpty()) {
            Logger.debug(TAG, "No pending items.")
            return false
        }
        val workRequest = OneTimeWorkRequest.Builder(FeedPendingReminderWorker::class.java)
            .setInitialDelay(feedPendingReminderConfig.delayMillis, TimeUnit.MILLISECONDS)
            .build()

        // REPLACE restarts the delay on each call. Example: with the three-hour default, calls at
        // T and at T+1h give a single reminder at T+4h.
        workManager.enqueueUniqueWork(
            "FeedPendingReminderWorker",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
        Logger.debug(
            TAG,
            "Pending reminder scheduled. Pending items: ${pendingItems.size}. Show in: ${feedPendingReminderConfig.delayMillis}"
        )
        return true
    }
}
