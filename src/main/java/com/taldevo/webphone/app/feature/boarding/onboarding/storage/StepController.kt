/*
 * Onboarding page contract that adds skip and access-request actions for the storage step.
 */
package com.taldevo.webphone.app.feature.boarding.onboarding.storage

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

interface StepController : OnboardingPage {
    fun skip()
    fun requestAccess()
}
