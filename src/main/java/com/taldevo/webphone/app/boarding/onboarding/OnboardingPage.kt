package com.taldevo.webphone.app.boarding.onboarding

import com.taldevo.webphone.app.analytics.AnalyticsReport

/**
 * Hooks with default bodies are optional, so pages override only those they need.
 */
interface OnboardingPage {
    fun setPageListener(listener: OnboardingPageView)

    fun onEnter() {
        // no - op
    }

    fun onExit() {
        // no - op
    }

    fun setNavigator(navigator: OnboardingNavigator)

    fun getNavigator(): OnboardingNavigator

    fun setAnalytics(analytics: AnalyticsReport)

    fun getAnalytics(): AnalyticsReport

    fun onRefresh() {
        // no - op
    }
}
