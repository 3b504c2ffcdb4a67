/*
 * Holds the view and controller built for one onboarding step and cached together.
 */
package com.taldevo.webphone.app.boarding.onboarding

data class PagePair(
    val view: PageView,
    val controller: OnboardingPage
)
