/*
 * Builds the SMS onboarding page from an inflated skip/allow control layout and string resources.
 * Its buttons call skip and requestPermission on the attached SmsController. attachController must
 * run before any click, because the controller is lateinit and a click before that throws.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.sms

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.R as WebphoneR

class SmsViewImpl(context: Context) : SmsView {

    /**
     * Set only through attachController, which throws ClassCastException for any page that is not
     * an SmsController.
     */
    private lateinit var controller: SmsController

    /**
     * Inflated on first access, which is the init block below, so the controls exist before the
     * page is shown.
     */
    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_simple_controls_view, null)
    }
    private val subtitle: String = context.getString(R.string.london_onboarding_sms_subtitle)

    private fun onSkipClicked(view: View) {
        controller.skip()
    }

    private fun onAllowClicked(view: View) {
        controller.requestPermission()
    }

    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as SmsController
    }

    override val secondaryView: View
        get() = viewControls
    override val subtitleRes: Int
        get() = R.string.london_onboarding_title
    override val descriptionRes: Int
        get() = R.drawable.ic_onboarding_messages
    override val iconRes: Int
        get() = R.string.london_onboarding_sms_title
    override val label: String
        get() = subtitle

    /**
     * Both buttons are looked up in the inflated controls by ids from the webphone R class. If
     * either id is absent, findViewById returns null and construction fails.
     */
    init {
        viewControls.findViewById<Button>(WebphoneR.id.skipButton).setOnClickListener { onSkipClicked(it) }
        viewControls.findViewById<Button>(WebphoneR.id.allowButton).setOnClickListener { onAllowClicked(it) }
    }
}
