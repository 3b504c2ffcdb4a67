/*
 * Drives the battery optimization page: the view reports OK or Skip, and this controller moves the
 * onboarding flow on through the navigator. OK only sets a flag and asks the navigator to refresh,
 * and the advance happens later in onRefresh. Skip marks both battery steps done and advances at
 * once.
 */
package com.taldevo.webphone.app.boarding.onboarding.backgroundservice.battery

import com.taldevo.log.Logger
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep

class BatteryOptimizationController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport
) :
    BatteryOptimizationControl {
    companion object {
        const val TAG = "BatteryOptimizationController"
    }

    override fun onEnter() {
        super.onEnter()
    }

    override fun onExit() {
        super.onExit()
    }

    private var view: BatteryOptimizationViewContract? = null
    private var okClicked: Boolean = false

    override fun setPageListener(view: PageView) {
        // Throws ClassCastException if the page view does not implement
        // BatteryOptimizationViewContract.
        this.view = view as BatteryOptimizationViewContract
    }

    override fun onRefresh() {
        Logger.d(TAG,"onBackToOnboarding $okClicked")
        // Before OK is pressed a refresh does nothing. Afterwards the sub-step is set current
        // before the main step, and then the flow moves on.
        if (okClicked) {
            navigator.apply {
                setCurrentStep(OnboardingStep.BATTERY_OPTIMIZATION_SUB_STEP)
                setCurrentStep(OnboardingStep.BATTERY_OPTIMIZATION_STEP)
                navigateToNextPage()
            }
        }
    }

    override fun onOkClicked() {
        Logger.d(TAG,"okClicked")
        okClicked = true
        navigator.refresh()
    }

    override fun onSkipClicked() {
        Logger.d(TAG,"skipClicked")
        navigator.apply {
            markStepDone(OnboardingStep.BATTERY_OPTIMIZATION_SUB_STEP)
            markStepDone(OnboardingStep.BATTERY_OPTIMIZATION_STEP)
            navigateToNextPage()
        }
    }
}
