/*
 * Declares the OK and Skip callbacks that the battery page view forwards to its controller.
 */
package com.taldevo.webphone.app.boarding.onboarding.backgroundservice.battery

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

interface BatteryOptimizationControl : OnboardingPage {
    fun onOkClicked()
    fun onSkipClicked()
}
