/*
 * Drives the pairing page. When told that pairing is in progress, it asks the onboarding navigator
 * to show the Bluetooth pairing-in-progress step and then advance a page. The screen bound through
 * setPageListener is kept in view.
 */
package app.onboarding.pairing

import app.onboarding.pairing.PairingContracts.PairingController
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep

class PairingPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport
) : PairingController {

    private var view: PairingScreen? = null

    override fun onPairingInProgress() {
        navigator.showStep(OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS)
        navigator.navigateToNextPage()
    }

    override fun setPageListener(view: PageView) {
        // The cast throws ClassCastException for any PageView that is not a PairingScreen.
        this.view = view as PairingScreen
    }
}
