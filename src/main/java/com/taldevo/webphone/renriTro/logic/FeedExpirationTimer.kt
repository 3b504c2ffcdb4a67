/*
 * Keeps at most one coroutine job per item local id in pendingJobs. Each job waits until the
 * item's lastManualRetry plus the expiration timeout has passed. It then marks the item as a
 * download-timeout error if the item is still pending. schedule and schedulePendingItems do
 * nothing while expiration is disabled. cancel and cancelAll stop the waiting jobs and drop them
 * from the map.
 */
package com.taldevo.webphone.renriTro.logic

import com.taldevo.log.Logger
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Marks pending share items as failed once their expiration time has passed.
class FeedExpirationTimer(
    private val repository: ShareItemRepository,
    private val expirationConfig: FeedExpirationConfig,
    private val coroutineScope: CoroutineScope
) {
    companion object {
        private const val TAG: String = "FeedExpirationTimer"
    }

    private val pendingJobs: HashMap<Int, Job> = HashMap()

    /**
     * The item is looked up again when the job fires. If it has been removed or is no longer
     * pending, nothing changes. Otherwise its status becomes ERROR with progress 0, written at the
     * item's current index in the repository.
     */
    private fun handleExpiredItem(itemId: Int) {
        Logger.debug(TAG, "onPendingItemBecomeExpired itemId:" + itemId)
        val item = repository.findItemById(itemId)
        if (item != null && item.isPending()) {
            val status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_TIMEOUT,
                    ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_TIMEOUT)
                )
            )
            repository.updateStatus(repository.indexOfItemId(itemId), status)
        }
    }

    /**
     * Any job already waiting for the same id is cancelled first, which keeps one job per item.
     * Jobs launch in the injected scope, so cancelling that scope stops them too.
     */
    private fun scheduleExpireJob(item: ShareItem, delayMillis: Long) {
        Logger.debug(TAG, "scheduleExpireJob")
        if (pendingJobs[item.getLocalId()] != null) {
            cancel(item.getLocalId())
        }
        val expirationJob = coroutineScope.launch {
            Logger.debug(TAG, "scheduleExpireJob scheduled in " + delayMillis)
            delay(delayMillis)
            handleExpiredItem(item.getLocalId())
        }
        pendingJobs[item.localId] = expirationJob
    }

    fun cancel(itemId: Int) {
        if (pendingJobs.containsKey(itemId)) {
            Logger.debug(TAG, "cancel itemId:" + itemId)
            pendingJobs[itemId]?.cancel()
            pendingJobs.remove(itemId)
        }
    }

    fun cancelAll() {
        Logger.debug(TAG, "cancelAll")
        for (entry in pendingJobs.entries) {
            entry.value.cancel()
        }
        pendingJobs.clear()
    }

    /**
     * Example: with a three-day timeout and lastManualRetry one day ago, the job waits two days.
     * If the deadline has already passed, the delay is 0 and the item expires as soon as the job
     * runs.
     */
    fun schedule(item: ShareItem) {
        if (!expirationConfig.isExpirationEnabled) {
            return
        }
        val now = System.currentTimeMillis()
        val timeout = expirationConfig.expirationMillis
        val timeoutTime = (item.lastManualRetry + timeout)
        val expireLeftMillis = if (timeoutTime > now) {
            timeoutTime - now
        } else {
            0L
        }
        scheduleExpireJob(item, expireLeftMillis)
    }

    /**
     * Every item in the repository that is currently pending gets a job, and each one replaces any
     * job already scheduled for that id.
     */
    fun schedulePendingItems() {
        Logger.debug(TAG, "schedulePendingItems")
        if (!expirationConfig.isExpirationEnabled) {
            return
        }
        val pendingItems = repository.items.filter { it.isPending() }
        for (item in pendingItems) {
            schedule(item)
        }
    }
}
