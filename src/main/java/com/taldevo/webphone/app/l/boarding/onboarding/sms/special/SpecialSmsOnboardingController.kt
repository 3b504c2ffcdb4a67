/*
 * Drives the special-SMS onboarding page: taps arrive from the view, are reported to analytics,
 * and move the shared onboarding navigator. Skip marks the step done and advances at once, while
 * OK only records a flag. The advance for OK happens later in onRefresh, once the user comes back
 * to the onboarding.
 */
package com.taldevo.webphone.app.l.boarding.onboarding.sms.special

import com.taldevo.log.Logger
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep

internal class SpecialSmsOnboardingController(
    override var navigator: OnboardingController,
    analyticsReport: AnalyticsReport
) : SpecialSmsController {

    override var analyticsReport = analyticsReport

    private var view: SpecialSmsView? = null
    /**
     * Set by onOkClicked; onRefresh advances the flow only while this is true.
     */
    private var okClicked = false

    override fun onOkClicked() {
        Logger.log(TAG, "okClicked")
        analyticsReport.sendStep(AnalyticsEvent.SpecialMessageAccessTapped, PermissionAction.Request)
        okClicked = true // checked when the user returns to the onboarding
        navigator.showError()
    }

    override fun onSkipClicked() {
        Logger.log(TAG, "skipClicked")
        analyticsReport.sendStep(AnalyticsEvent.SpecialMessageAccessTapped, PermissionAction.Skip)
        navigator.markStepDone(OnboardingStep.SPECIAL_SMS_STEP)
        navigator.navigateToNextPage()
    }

    override fun setPageListener(view: PageView) {
        // Throws ClassCastException if given any PageView that is not a SpecialSmsView.
        this.view = view as SpecialSmsView
    }

    override fun onRefresh() {
        Logger.log(TAG, "onBackToOnboarding $okClicked")
        // Without a prior OK tap a refresh leaves the flow where it is. With one, the current step
        // is pinned to this step before moving to the page after it.
        if (okClicked) {
            navigator.setCurrentStep(OnboardingStep.SPECIAL_SMS_STEP)
            navigator.navigateToNextPage()
        }
    }

    companion object {
        const val TAG = "SpecialSmsOnboardingController"
    }
}
