/*
 * Onboarding step view for the connecting state, whose next action is always disabled, and which
 * keeps the page it is attached to.
 */
package onboarding

import com.hp.quickdrop.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

class ConnectingStepView() : OnboardingStepView2 {
    private lateinit var controller: OnboardingStepController
    override val iconRes: Int
        get() = R.string.connecting
    override val descriptionRes: Int
        get() = R.drawable.ic_onboarding_connecting
    override fun isNextEnabled(): Boolean = false

    override fun attachController(controller: OnboardingPage) {
        // Throws ClassCastException if the page is not an OnboardingStepController.
        this.controller = controller as OnboardingStepController
    }
}
