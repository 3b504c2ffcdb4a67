package com.taldevo.webphone.app.ui.boarding.onboarding.missedcalls

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

/**
 * Controller contract for the missed-calls page: request call-log permission, or skip the step.
 */
interface MissedCallsController : OnboardingPage {
    fun requestPermission()

    fun skip()
}
