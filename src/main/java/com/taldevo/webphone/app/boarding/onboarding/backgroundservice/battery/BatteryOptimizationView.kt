/*
 * Supplies the battery optimization page content: a subtitle formatted with the app name, resource
 * ids for the header parts, and a two-button control strip. The first button reports OK and the
 * second reports Skip to the attached controller.
 */
package com.taldevo.webphone.app.boarding.onboarding.backgroundservice.battery

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

class BatteryOptimizationView(context: Context) : BatteryOptimizationViewContract {
    /**
     * Set by attachController; a click before that throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: BatteryOptimizationControl

    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_simple_controls_view, null)
    }

    private val subtitle: String = String.format(
        context.getString(R.string.london_onboarding_battery_optimization_subtitle),
        context.getString(R.string.app_name)
    )

    init {
        // Reading the lazy controls here inflates the layout during construction, so secondaryView
        // later returns this same wired instance.
        getViewControls().findViewById<Button>(com.taldevo.webphone.R.id.onboarding_simple_button1).setOnClickListener { onOkClick(it) }
        getViewControls().findViewById<Button>(com.taldevo.webphone.R.id.onboarding_simple_button2).setOnClickListener { onSkipClick(it) }
    }

    private fun onOkClick(view: View?) {
        controller.onOkClicked()
    }

    private fun onSkipClick(button: View?) {
        controller.onSkipClicked()
    }

    @JvmName("controlsView")
    private fun getViewControls() = viewControls

    /**
     * These getters return the ids exactly as assigned here: subtitleRes and iconRes are string
     * resources, and descriptionRes is a drawable.
     */
    override val subtitleRes: Int get() = R.string.london_onboarding_title
    override val iconRes: Int get() = R.string.london_onboarding_battery_optimization_title

    override val label: String get() = subtitle

    override val descriptionRes: Int get() = R.drawable.ic_onboarding_battery_optimization

    override val secondaryView: View get() = getViewControls()

    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as BatteryOptimizationControl
    }
}
