/*
 * Runs a two-stage timeout for pending share items with two timer objects and an optional alert
 * view. A long press starts a warning-delay timer. When it fires, onTransferTimeout shows the
 * timeout alert and starts a second timer that moves the item to PENDING_CONNECTION. clearAlerts
 * rebuilds timers from each PENDING item's timestamp, while onRetry restarts them from the full
 * warning delay. The alertView set in showAlert and cleared in dismiss is the only mutable state.
 */
package com.taldevo.webphone.renriTro.logic

import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.timer.FeedTimer
import com.taldevo.webphone.renriTro.logic.timer.FeedTimerHandler
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.model.alert.AlertModel
import com.taldevo.webphone.renriTro.model.alert.AlertView2

class FeedPresenter(
    private val shareItemRepository: ShareItemRepository,
    private val feedExpirationTimer: FeedExpirationTimer,
    private val feedTimeoutHandler: FeedTimer
) : RenriTroAlertListener {
    /**
     * Every use goes through ?., so a timer task that fires while no view is held still changes
     * data but shows no alert.
     */
    private var alertView: AlertView2? = null

    override fun showAlert(view: AlertView2) {
        this.alertView = view
    }

    /**
     * Stops all item timers and cancels all expiration scheduling, but leaves every item's status
     * as it is.
     */
    override fun hideAlert() {
        if (feedTimeoutHandler.hasActiveTimers()) {
            feedTimeoutHandler.stopAllTimers()
        }
        feedExpirationTimer.cancelAll()
    }

    override fun dismiss() {
        alertView = null
    }

    override fun showCount(obj: Int) {
        setPendingConnection(obj)
    }

    override fun clearAlerts() {
        restartPendingTimers()
        feedExpirationTimer.schedulePendingItems()
    }

    override fun onItemLongPressed(shareItem: ShareItem) {
        feedTimeoutHandler.startTimer(
            shareItem.localId,
            createTimeoutTask(shareItem.localId),
            FeedTimerHandler.WARNING_DELAY
        )
        feedExpirationTimer.schedule(shareItem)
    }

    override fun onRetry() {
        resetPendingTimers()
        feedExpirationTimer.schedulePendingItems()
    }

    override fun onItemSelected(shareItem: ShareItem) {
        // The timer stops for any selected item. The alert is hidden and expiration cancelled only
        // if the item no longer counts as pending.
        feedTimeoutHandler.stopTimer(shareItem.localId)
        if (!shareItem.isPending()) {
            alertView?.hideAlert(AlertModel.AlertType.TRANSFER_TIMEOUT_ALERT)
            feedExpirationTimer.cancel(shareItem.localId)
        }
    }

    fun createPendingConnectionTask(localId: Int): Runnable {
        return Runnable {
            setPendingConnection(localId)
        }
    }

    fun createTimeoutTask(localId: Int): Runnable {
        return Runnable {
            onTransferTimeout(localId)
        }
    }

    fun setPendingConnection(localId: Int) {
        shareItemRepository.findItemById(localId)?.let {
            // Only a PENDING item moves to PENDING_CONNECTION with 0 as its second value. For any
            // other state, return exits setPendingConnection entirely, so nothing is updated or
            // scheduled.
            val status = when (it.status.state) {
                ShareItem.ShareStatus.State.PENDING -> ShareItem.ShareStatus(
                    ShareItem.ShareStatus.State.PENDING_CONNECTION,
                    0
                )
                else -> return
            }
            // The status is written at the list index found for localId. schedule then receives
            // the item object as it was found before this update.
            shareItemRepository.updateStatus(shareItemRepository.indexOfItemId(localId), status)
            feedExpirationTimer.schedule(it)
        }
    }

    private fun onTransferTimeout(localId: Int) {
        shareItemRepository.findItemById(localId)?.let {
            // make sure message is still pending i.e. not expired already
            if (it.isPending()) {
                // Second stage: after TIMEOUT_DELAY the pending-connection task runs, so a
                // still-pending item reaches PENDING_CONNECTION with no further input.
                feedTimeoutHandler.startTimer(
                    localId,
                    createPendingConnectionTask(localId),
                    FeedTimerHandler.TIMEOUT_DELAY
                )
                alertView?.showAlert(AlertModel.AlertType.TRANSFER_TIMEOUT_ALERT)
            }
        }
    }

    private fun restartPendingTimers() {
        shareItemRepository
            .items
            .filter { it.status.state == ShareItem.ShareStatus.State.PENDING }
            .forEach {
                val isAlmostExpired = feedTimeoutHandler.isAlmostExpired(it.timestamp)
                val isExpired = feedTimeoutHandler.isExpired(it.timestamp)
                val remainingTime = feedTimeoutHandler.getRemainingTime(it.timestamp)

                // Each PENDING item resumes from its timestamp. If expired, it moves to
                // PENDING_CONNECTION at once. If almost expired, the warning stage is skipped and
                // the pending-connection task runs after the remaining time. Otherwise the warning
                // task runs after the remaining time.
                if (isExpired) {
                    feedTimeoutHandler.stopTimer(it.localId)
                    setPendingConnection(it.localId)
                } else {
                    if (isAlmostExpired) {
                        feedTimeoutHandler.startTimer(
                            it.localId,
                            createPendingConnectionTask(it.localId),
                            remainingTime
                        )
                    } else {
                        feedTimeoutHandler.startTimer(
                            it.localId,
                            createTimeoutTask(it.localId),
                            remainingTime
                        )
                    }
                }
            }
    }

    private fun resetPendingTimers() {
        shareItemRepository
            .items
            .filter { it.status.state == ShareItem.ShareStatus.State.PENDING }
            .forEach {
                // Timestamps are ignored here: every PENDING item gets the full warning delay
                // again.
                feedTimeoutHandler.startTimer(
                    it.localId,
                    createTimeoutTask(it.localId),
                    FeedTimerHandler.WARNING_DELAY
                )
            }
    }
}
