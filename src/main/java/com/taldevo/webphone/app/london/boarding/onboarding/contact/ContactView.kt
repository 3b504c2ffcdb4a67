/*
 * Builds the contacts page UI by inflating a controls layout and wiring its skip and settings
 * buttons to the controller's onSkip and onRequest. attachController must run before either button
 * is tapped, because the click handlers read the lateinit controller and would throw otherwise.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.contact

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

class ContactView(context: Context) : ContactViewContract {
    private lateinit var controller: ContactController

    /**
     * Lazy, but the init block below forces the inflation at construction when it attaches the
     * listeners.
     */
    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_simple_controls_view, null)
    }

    /**
     * Resolved once at construction and returned as label.
     */
    private val subtitle = context.getString(R.string.london_onboarding_contacts_subtitle)

    init {
        viewControls.findViewById<Button>(com.taldevo.webphone.R.id.skipButton).setOnClickListener { controller.onSkip() }
        viewControls.findViewById<Button>(com.taldevo.webphone.R.id.openSettingsButton).setOnClickListener { controller.onRequest() }
    }

    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as ContactController
    }

    override val subtitleRes: Int? get() = R.string.london_onboarding_title
    override val iconRes: Int get() = R.string.london_onboarding_contacts_title
    override val descriptionRes: Int get() = R.drawable.ic_onboarding_contacts
    override val secondaryView: View get() = viewControls
    override val label: String get() = subtitle
}
