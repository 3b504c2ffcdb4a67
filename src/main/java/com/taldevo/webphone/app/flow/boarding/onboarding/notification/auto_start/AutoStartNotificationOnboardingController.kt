/*
 * Handles the auto-start notification onboarding page: each user action from the view is logged,
 * reported to analytics and turned into navigator calls. Skipping records a skip for both the
 * auto-start and the notification events, marks the related steps done and moves to the next page.
 * Requesting auto-start dismisses the navigator and enables the view's allow button. Requesting
 * notification runs the injected permission action, and completeNotificationPermission is the
 * entry point that sets the steps and advances.
 */
package com.taldevo.webphone.app.flow.boarding.onboarding.notification.auto_start

import com.taldevo.log.Logger
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep

/**
 * Controller for the notification explanation
 *
 * @param navigator (see [OnboardingController])
 * @param analyticsReport (see [AnalyticsReport])
 * @param permissionRequest action to call to present the notification permission
 */
internal class AutoStartNotificationOnboardingController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionRequest: () -> Unit,
) : AutoStartNotificationController {
    companion object {
        const val TAG = "AutoStartNotificationOnboardingController"
    }

    /**
     * Null until setPageListener runs; while it is null, requestAutoStartPermission skips enabling
     * the button.
     */
    private var view: AutoStartNotificationView? = null

    override fun skip() {
        Logger.log(TAG, "skip")
        analyticsReport.sendStep(AnalyticsEvent.SpecialNotificationsAutoStartTapped, PermissionAction.Skip)
        analyticsReport.sendStep(AnalyticsEvent.NotificationAccessTapped, PermissionAction.Skip)

        // Mark workflow permission steps done
        navigator.markStepDone(OnboardingStep.SPECIAL_NOTIFICATIONS_STEP)
        navigator.markStepDone(OnboardingStep.SPECIAL_NOTIFICATIONS_DIALOG_STEP)
        // The missed calls step is marked done here too, alongside the two notification steps.
        navigator.markStepDone(OnboardingStep.MISSED_CALLS_STEP)

        navigator.navigateToNextPage()
    }

    override fun setPageListener(view: PageView) {
        // Throws ClassCastException if given a PageView that is not an AutoStartNotificationView.
        this.view = view as AutoStartNotificationView
    }

    override fun requestNotificationPermission() {
        Logger.log(TAG, "requestNotificationPermission")
        analyticsReport.sendStep(AnalyticsEvent.NotificationAccessTapped, PermissionAction.Request)
        // Only invokes the injected action; this method neither waits for a result nor navigates.
        permissionRequest()
    }

    override fun requestAutoStartPermission() {
        analyticsReport.sendStep(AnalyticsEvent.SpecialNotificationsAutoStartTapped, PermissionAction.Request)
        Logger.log(TAG, "requestAutoStartPermission")
        navigator.dismiss()
        view?.enableAllowButton()
    }

    override fun completeNotificationPermission() {
        // navigate to the next step when the user receives a notification permission
        Logger.log(TAG, "completeNotificationPermission")

        // Both steps are set before navigating, so navigateToNextPage runs after the last one, the
        // dialog step.
        navigator.setCurrentStep(OnboardingStep.SPECIAL_NOTIFICATIONS_STEP)
        navigator.setCurrentStep(OnboardingStep.SPECIAL_NOTIFICATIONS_DIALOG_STEP)
        navigator.navigateToNextPage()
    }
}
