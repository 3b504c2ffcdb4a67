/*
 * Builds the special-SMS page from a shared controls layout whose skip and OK buttons forward to
 * the attached controller. attachController must run before either button is tapped, because the
 * controller field is lateinit.
 */
package com.taldevo.webphone.app.l.boarding.onboarding.sms.special

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

internal class SpecialSmsViewImpl(context: Context) :
    SpecialSmsView {

    private lateinit var controller: SpecialSmsController
    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_simple_controls_view, null)
    }
    /**
     * Resolved once at construction; label returns this cached string.
     */
    private val subtitle = context.getString(R.string.london_onboarding_special_sms_subtitle)

    /**
     * Reading viewControls here runs its lazy inflation during construction, not on the first read
     * of secondaryView.
     */
    init {
        viewControls.findViewById<Button>(ViewIds.skipButton).setOnClickListener { handleSkipClick(it) }
        viewControls.findViewById<Button>(ViewIds.okButton).setOnClickListener { handleOkClick(it) }
    }

    private fun handleSkipClick(view: View) {
        controller.onSkipClicked()
    }

    private fun handleOkClick(view: View) {
        controller.onOkClicked()
    }

    override val descriptionRes get() = R.drawable.ic_onboarding_special_messages

    override val label get() = subtitle

    override fun attachController(controller: OnboardingPage) {
        // Throws ClassCastException unless the page is a SpecialSmsController.
        this.controller = controller as SpecialSmsController
    }

    override val secondaryView get() = viewControls

    override val subtitleRes get() = R.string.london_onboarding_title
    override val iconRes get() = R.string.london_onboarding_sms_title
}
