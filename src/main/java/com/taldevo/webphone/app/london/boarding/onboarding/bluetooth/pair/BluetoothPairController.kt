/*
 * Declares the two button actions of the Bluetooth pairing onboarding page.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.bluetooth.pair

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

interface BluetoothPairController : OnboardingPage {
    fun onRequestClicked()
    fun onSkipClicked()
}
