/*
 * Contract for an onboarding page: it takes a page listener, holds navigator and analytics
 * references, and has enter, exit and refresh hooks that do nothing by default.
 */
package com.taldevo.webphone.app.boarding.onboarding

import com.taldevo.webphone.app.analytics.AnalyticsReport

interface OnboardingPage {
    fun setPageListener(view: PageView)

    fun onEnter() {
        // no - op
    }

    fun onExit() {
        // no - op
    }

    var navigator: OnboardingController

    var analyticsReport: AnalyticsReport

    fun onRefresh() {
        // no - op
    }
}
