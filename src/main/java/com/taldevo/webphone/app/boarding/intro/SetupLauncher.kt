/*
 * Reports each terms link click, with its type, as an EULA click to onboarding analytics, using
 * the Analytics instance for the context.
 */
package com.taldevo.webphone.app.boarding.intro

import app.permissions.Analytics
import android.content.Context
import com.taldevo.webphone.setup.OnboardingAnalytics

class SetupLauncher(
    private val context: Context
) : IntroListener {

    override fun onLinkClicked(type: String) {
        OnboardingAnalytics.reportEulaClicked(Analytics.get(context), type)
    }

}
