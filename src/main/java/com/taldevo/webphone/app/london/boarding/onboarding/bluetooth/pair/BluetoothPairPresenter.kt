/*
 * Handles the two buttons on the Bluetooth pairing onboarding page. Each press is logged to
 * analytics with a request or skip action. The onboarding navigator then updates step state and
 * moves to the next page. Requesting only makes the pairing step current, while skipping marks
 * both the pairing step and its in-progress step done. The lifecycle hooks just call the interface
 * defaults.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.bluetooth.pair

import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep

class BluetoothPairPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
) : BluetoothPairController {

    private var view: BluetoothPairView? = null

    override fun onRequestClicked() {
        analyticsReport.sendStep(AnalyticsEvent.BluetoothPairTapped, PermissionAction.Request)
        navigator.setCurrentStep(OnboardingStep.BLUETOOTH_PAIR_STEP)
        navigator.navigateToNextPage()
    }

    override fun onSkipClicked() {
        analyticsReport.sendStep(AnalyticsEvent.BluetoothPairTapped, PermissionAction.Skip)
        // Step state is written before navigateToNextPage is called.
        navigator.markStepDone(OnboardingStep.BLUETOOTH_PAIR_STEP)
        navigator.markStepDone(OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS)
        navigator.navigateToNextPage()
    }

    override fun onEnter() {
        super<BluetoothPairController>.onEnter()
    }

    override fun onRefresh() {
        super<BluetoothPairController>.onRefresh()
    }

    override fun onExit() {
        super<BluetoothPairController>.onExit()
    }

    override fun setPageListener(pageView: PageView) {
        // Throws ClassCastException if the page is not a BluetoothPairView.
        view = pageView as BluetoothPairView
    }
}
