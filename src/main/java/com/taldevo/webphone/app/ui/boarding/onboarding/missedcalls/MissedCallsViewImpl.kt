/*
 * Builds the missed-calls page's view. It inflates a simple controls layout whose skip and grant
 * buttons forward clicks to the attached MissedCallsController. It supplies the layout, the texts
 * and the drawable to the onboarding framework through PageView properties.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.missedcalls

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

class MissedCallsViewImpl(context: Context) : MissedCallsView {
    /**
     * Assigned by attachController. Clicking before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: MissedCallsController
    private val viewControls: View by lazy {
        View.inflate(
            context,
            R.layout.onboarding_simple_controls_view,
            null
        )
    }
    private val subtitle = context.getString(R.string.london_onboarding_missed_calls_subtitle)

    /**
     * Reading viewControls here forces the lazy inflation to happen during construction.
     */
    init {
        (viewControls.findViewById(ViewIds.skipButton) as Button)
            .setOnClickListener(::onSkipClicked)
        (viewControls.findViewById(ViewIds.grantButton) as Button)
            .setOnClickListener(::onRequestClicked)
    }

    private fun onSkipClicked(view: View) {
        controller.skip()
    }

    private fun onRequestClicked(view: View) {
        controller.requestPermission()
    }

    override val subtitleRes: Int
        get() = R.string.london_onboarding_title
    override val iconRes: Int
        get() = R.string.london_onboarding_missed_calls_title
    override val secondaryView: View
        get() = viewControls
    override val label: String
        get() = subtitle
    override val descriptionRes: Int
        get() = R.drawable.ic_onboarding_notifications

    /**
     * Throws ClassCastException if the page passed is not a MissedCallsController.
     */
    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as MissedCallsController
    }
}
