/*
 * Contract for the SMS onboarding page: request permission, or skip.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.sms

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

interface SmsController : OnboardingPage {
    fun requestPermission()
    fun skip()
}
