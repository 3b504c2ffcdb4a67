/*
 * Pairs a pairing view contract with a controller contract that adds one callback,
 * onPairingInProgress, to the onboarding page.
 */
package app.onboarding.pairing

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.app.boarding.onboarding.PageView

class PairingContracts {
    interface PairingViewContract : PageView

    interface PairingController : OnboardingPage {
        fun onPairingInProgress()
    }
}
