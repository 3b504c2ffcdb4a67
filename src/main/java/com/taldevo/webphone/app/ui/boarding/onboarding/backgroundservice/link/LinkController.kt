/*
 * Page actions a link-phone view forwards: skip ahead or request linking.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

interface LinkController : OnboardingPage {
    fun skip()
    fun requestLink()
}
