/*
 * Groups the pairing view and controller types as marker extensions of the onboarding page
 * contracts, adding no members.
 */
package app.onboarding.contracts

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.app.boarding.onboarding.PageView

interface PairingBindings {
    interface PairingViewBindings : PageView

    interface PairingBindingController : OnboardingPage
}
