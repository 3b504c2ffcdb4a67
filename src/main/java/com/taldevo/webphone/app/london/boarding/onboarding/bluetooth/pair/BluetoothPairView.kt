/*
 * Builds the Bluetooth pairing onboarding page. It inflates a controls layout, wires its request
 * and skip buttons to the attached BluetoothPairController, and fills an instruction label with
 * HTML-formatted text. The remaining properties hand resource ids, the inflated controls and the
 * subtitle string to the onboarding framework.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.bluetooth.pair

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.utils.TextViewUtils

class BluetoothPairView(context: Context) : BluetoothPairViewContract {
    /**
     * Although lazy, this is inflated during construction because init reads it.
     */
    private val viewControls: View by lazy { View.inflate(context, R.layout.onboarding_bl_pair_controls_view, null) }
    private val subtitle = context.getString(R.string.london_onboarding_bluetooth_pair_subtitle)

    /**
     * Must be set through attachController before any button is clicked, or the listeners throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: BluetoothPairController

    init {
        viewControls.findViewById<Button>(ResourceIds.ViewIds.btnPairRequest).setOnClickListener { controller.onRequestClicked() }
        viewControls.findViewById<Button>(ResourceIds.ViewIds.btnPairSkip).setOnClickListener { controller.onSkipClicked() }

        TextViewUtils.setHtmlText(
            viewControls.findViewById<TextView>(ResourceIds.ViewIds.toPermissionLabel),
            context.getString(R.string.london_onboarding_bluetooth_pair_instruction)
        )
    }

    override val subtitleRes get() = R.string.london_onboarding_almost_done
    override val iconRes get() = R.string.london_onboarding_bluetooth_pair_title
    override val secondaryView get() = viewControls
    override val label get() = subtitle
    override val descriptionRes get() = R.drawable.ic_onboarding_bluetooth_connect

    override fun attachController(pageController: OnboardingPage) {
        // Throws ClassCastException unless the page implements BluetoothPairController.
        controller = pageController as BluetoothPairController
    }
}
