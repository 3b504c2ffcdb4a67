/*
 * Supplies the pairing page's texts, image and primary-click behaviour to the onboarding
 * framework, and forwards that click to its controller. attachController must run before any
 * click, because reading the lateinit controller before then throws. Next is always disabled, so
 * this page moves on only through the controller.
 */
package app.onboarding.pairing

import android.content.Context
import android.view.View
import app.onboarding.pairing.PairingContracts.PairingController
import app.onboarding.pairing.PairingContracts.PairingViewContract
import com.hp.quickdrop.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

class PairingScreen(private val context: Context) : PairingViewContract {
    private lateinit var controller: PairingController

    override val iconRes get() = R.string.london_onboarding_bluetooth_progress_title
    /**
     * Each read creates a new listener object.
     */
    override val clickListener: View.OnClickListener get() = View.OnClickListener(::onPrimaryClicked)
    override val label: String get() = context.getString(R.string.london_onboarding_bluetooth_progress_subtitle)
    override val descriptionRes: Int get() = R.drawable.ic_onboarding_bluetooth_connect
    override fun attachController(controller: OnboardingPage) {
        // The cast throws if the page is not a PairingController.
        this.controller = controller as PairingController
    }

    override fun isNextEnabled(): Boolean = false

    private fun onPrimaryClicked(view: View) {
        controller.onPairingInProgress()
    }
}
