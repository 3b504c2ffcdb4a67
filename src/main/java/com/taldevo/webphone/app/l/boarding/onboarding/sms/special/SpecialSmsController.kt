/*
 * Declares the page callbacks for the special-SMS step: confirm or skip.
 */
package com.taldevo.webphone.app.l.boarding.onboarding.sms.special

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

internal interface SpecialSmsController : OnboardingPage {
    fun onOkClicked()

    fun onSkipClicked()
}
