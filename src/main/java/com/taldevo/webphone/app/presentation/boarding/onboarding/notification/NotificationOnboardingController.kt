/*
 * Runs the notification-access onboarding step. requestPermission sets a flag, shows the page's
 * loading state and calls the supplied request callback. A later onRefresh checks whether the
 * notification listener is enabled and the notification service is running, and acts only if that
 * flag is set. When both checks pass it completes the step. Otherwise it starts a coroutine that
 * re-checks and then either completes or denies. skip moves on without checking anything. The flag
 * and the timeout job are the shared state: refresh and skip cancel the job, and complete, deny
 * and skip clear the flag.
 */
package com.taldevo.webphone.app.presentation.boarding.onboarding.notification

import com.taldevo.log.Logger
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.analytics.PermissionCallbacks
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.utils.launchInMain
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class NotificationOnboardingController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private var androidPermissionReport: PermissionCallbacks,
    private val step: OnboardingStep2,
    private val permissionProvider: SetupPermissions,
    private val permissionRequest: () -> Unit
) : NotificationOnboarding.NotificationController {
    companion object {
        const val TAG = "NotificationOnboardingController"
        /**
         * The two constants work together. Checks run at 500, 1000 and 1500 ms, so denial comes
         * about 1.5 s after the refresh. No check runs before the first delay.
         */
        const val MAX_CHECK_ATTEMPTS = 3
        const val CHECK_INTERVAL_MS = 500L
    }

    private var view: NotificationOnboarding.NotificationView? = null
    private var timeoutJob: Job? = null
    /**
     * This is set only by requestPermission. While it is false, onRefresh cancels any poll and
     * then returns without advancing.
     */
    private var permissionRequested = false

    // Polls the notification state a few times before giving up and denying
    private fun startTimeoutJob() {
        // The job is kept so that onRefresh and skip can cancel a poll that is still pending.
        timeoutJob = launchInMain {
            for (i in 1..MAX_CHECK_ATTEMPTS) {
                delay(CHECK_INTERVAL_MS)
                val isEnabled = permissionProvider.isNotificationListenerEnabled()
                val isRunning = permissionProvider.isNotificationServiceRunning()
                Logger.log(TAG, "check if notifications enabled ($isEnabled) and running ($isRunning)")
                // An enabled listener whose service is not running counts as a failed attempt.
                if (isEnabled && isRunning) {
                    complete()
                    return@launchInMain
                }
            }

            Logger.log(TAG, "timed out - notifications not running")
            // This is reached only after every attempt fails. It reports a refused dialog and
            // still moves to the next page.
            deny()
        }
    }

    private fun cancelTimeoutJob() {
        // Only a job that is still active is cancelled. A job that has finished or was never
        // started is left alone.
        if (timeoutJob?.isActive == true) {
            Logger.log(TAG, "stop previous timeout job")
            timeoutJob?.cancel()
        }
    }

    private fun complete() {
        Logger.log(TAG, "complete $permissionRequested")
        permissionRequested = false
        // Success records the step with setCurrentStep, while deny uses showStep and reports a
        // refused dialog. Both then advance.
        navigator.setCurrentStep(step)
        navigator.navigateToNextPage()
    }

    private fun deny() {
        Logger.log(TAG, "deny")
        androidPermissionReport.onDialogResult(false)
        permissionRequested = false
        navigator.showStep(step)
        navigator.navigateToNextPage()
    }

    override fun skip() {
        Logger.log(TAG, "skip")
        analyticsReport.sendStep(
            event = AnalyticsEvent.NotificationAccessTapped,
            stepAction = PermissionAction.Skip
        )
        cancelTimeoutJob()
        permissionRequested = false
        navigator.markStepDone(step)
        // Skipping also marks the missed-calls step done.
        navigator.markStepDone(OnboardingStep2.MISSED_CALLS_STEP)
        navigator.navigateToNextPage()
    }

    override fun requestPermission() {
        Logger.log(TAG, "requestPermission")
        analyticsReport.sendStep(
            event = AnalyticsEvent.NotificationAccessTapped,
            stepAction = PermissionAction.Request
        )
        // The view is null until setPageListener runs. In that case no loading is shown, but the
        // request still goes ahead.
        view?.showLoading()
        permissionRequested = true
        permissionRequest()
    }

    override fun setPageListener(view: PageView) {
        // The cast throws ClassCastException for any PageView that is not a NotificationView.
        this.view = view as NotificationOnboarding.NotificationView
    }

    override fun onRefresh() {
        val isEnabled = permissionProvider.isNotificationListenerEnabled()
        val isRunning = permissionProvider.isNotificationServiceRunning()
        Logger.log(
            TAG,
            "onBackToOnboarding: enabled: $isEnabled, running: $isRunning"
        )
        // Any earlier poll is cancelled first, so repeated refreshes never leave two polls
        // running.
        cancelTimeoutJob()
        if (!permissionRequested) {
            Logger.log(TAG, "didn't request notifications")
            return
        }
        if (isEnabled && isRunning) {
            Logger.log(TAG, "notifications enabled and running")
            complete()
        } else {
            Logger.log(TAG, "notifications enabled but not running, check again after timeout")
            startTimeoutJob()
        }
    }
}
