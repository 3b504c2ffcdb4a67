/*
 * Process-wide mutable analytics state shared by the analytics classes: the current flow, the
 * pending-connection flag and the prompt method.
 */
package com.taldevo.webphone.app.analytics

object AnalyticsSettings {
    const val FLOW_ONBOARDING = "onboarding"
    const val FLOW_AD_HOC = "ad-hoc"

    var flow = FLOW_ONBOARDING
    var connectionReportPending = false
    var method = defaultMethod()

    private fun defaultMethod(): String {
        return PermissionCallbacks.PromptType.TOGGLE.value
    }

    fun resetMethod() {
        method = defaultMethod()
    }
}
