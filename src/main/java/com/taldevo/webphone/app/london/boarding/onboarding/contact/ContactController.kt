/*
 * Declares the two actions the contacts onboarding page's buttons invoke.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.contact

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

interface ContactController : OnboardingPage {
    fun onSkip()
    fun onRequest()
}
