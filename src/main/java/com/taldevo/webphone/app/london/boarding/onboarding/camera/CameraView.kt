/*
 * Builds the camera onboarding page. It inflates a controls layout, routes the scan, use-code and
 * optional fallback buttons to the attached CameraController, and formats the subtitle with the
 * app name. Whether Next is enabled is asked of the controller each time isNextEnabled is called.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.camera

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.utils.DeviceUtils

class CameraView(context: Context) : CameraViewContract {
    private val viewControls: View by lazy { View.inflate(context, R.layout.onboarding_camera_controls_view, null) }
    private val subtitle = context.getString(R.string.london_onboarding_camera_sub_title, context.getString(R.string.app_name))

    /**
     * Must be attached before any click or any isNextEnabled call, or those throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: CameraController

    init {
        viewControls.findViewById<Button>(ResourceIds.ViewIds.btnScanQrCode).setOnClickListener {
            controller.onScanQrCodeClicked()
        }

        viewControls.findViewById<Button>(ResourceIds.ViewIds.btnUseCode).setOnClickListener { controller.onUseCodeClicked() }

        // Checked once at construction; the fallback button gets a listener only when it is shown.
        if (DeviceUtils.isFallbackHidden()) {
            viewControls.findViewById<Button>(ResourceIds.ViewIds.btnFallback).visibility = View.GONE
        } else {
            viewControls.findViewById<Button>(ResourceIds.ViewIds.btnFallback).visibility = View.VISIBLE
            viewControls.findViewById<Button>(ResourceIds.ViewIds.btnFallback).setOnClickListener { controller.onFallbackClicked() }
        }
    }

    override val subtitleRes get() = R.string.london_onboarding_title
    override val iconRes get() = R.string.london_onboarding_camera_title
    override fun isNextEnabled() = controller.isFeatureEnabled()
    override val secondaryView get() = viewControls
    override val label get() = subtitle
    override val descriptionRes get() = R.drawable.ic_onboarding_connect

    override fun attachController(pageController: OnboardingPage) {
        // Throws ClassCastException unless the page implements CameraController.
        controller = pageController as CameraController
    }
}
