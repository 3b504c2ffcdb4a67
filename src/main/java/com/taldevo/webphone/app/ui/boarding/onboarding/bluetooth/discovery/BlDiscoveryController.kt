package com.taldevo.webphone.app.ui.boarding.onboarding.bluetooth.discovery

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

/**
 * Controller of the Bl_DISCOVERY part of onboarding flow.
 */
interface BlDiscoveryController : OnboardingPage {
    /**
     * Requests BtPairing discovery permission.
     */
    fun onOkClicked()
    /**
     * Passes over the Bluetooth steps.
     */
    fun onSkipClicked()
}
