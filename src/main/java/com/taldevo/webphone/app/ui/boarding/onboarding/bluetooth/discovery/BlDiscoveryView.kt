/*
 * Builds the Bluetooth discovery page from an inflated controls layout and wires its OK and Skip
 * buttons to the attached controller. It exposes the page's text, its resource ids and that layout
 * through OnboardingStepView2. attachController must be called before either button is tapped.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.bluetooth.discovery

import android.content.Context
import android.view.View
import android.widget.Button
import com.taldevo.webphone.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

/**
 * view of the Bl_DISCOVERY part of onboarding flow.
 */
class BlDiscoveryView(private val context: Context) : OnboardingStepView2 {
    /**
     * If a button is tapped before attachController runs, an UninitializedPropertyAccessException
     * is thrown.
     */
    private lateinit var controller: BlDiscoveryController

    /**
     * Although declared lazy, this is forced by the init block, so the layout is inflated during
     * construction.
     */
    private val viewControls by lazy {
        View.inflate(context, com.hp.quickdrop.R.layout.onboarding_bl_discovery_controls_view, null)
    }
    /**
     * Resolved once at construction and returned unchanged by label.
     */
    private val subtitle = context.getString(com.hp.quickdrop.R.string.london_onboarding_bluetooth_discovery_subtitle)

    init {
        viewControls.findViewById<Button>(R.id.okButton).setOnClickListener { onNextClicked(it) }
        viewControls.findViewById<Button>(R.id.skipButton).setOnClickListener { onSkipButtonClicked(it) }
    }

    private fun onNextClicked(view: View) {
        controller.onOkClicked()
    }

    private fun onSkipButtonClicked(view: View) {
        controller.onSkipClicked()
    }

    override val subtitleRes: Int?
        get() = com.hp.quickdrop.R.string.london_onboarding_almost_done
    override val iconRes: Int
        get() = com.hp.quickdrop.R.string.london_onboarding_bluetooth_discovery_title
    override val secondaryView: View
        get() = viewControls
    override val label: String
        get() = subtitle
    override val descriptionRes: Int
        get() = com.hp.quickdrop.R.drawable.ic_onboarding_bluetooth_connect

    override fun attachController(controller: OnboardingPage) {
        // The cast fails for any controller that does not implement BlDiscoveryController.
        this.controller = controller as BlDiscoveryController
    }
}
