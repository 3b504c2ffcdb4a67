/*
 * Drives the missed-calls onboarding page. Skip and request taps are logged and reported to
 * analytics, and the call-log permissions are requested only when access is missing. Every granted
 * path ends in onPermissionResult(true). That enables the calls filter entry, sets the current
 * step and advances the navigator. A denial makes the navigator show the step again before
 * advancing. onExit treats access that is already present as auto-approved.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.missedcalls

import com.taldevo.common.services.appfilter.AppFilterRepository
import com.taldevo.log.Logger
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.ApprovalResult
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.SetupPermissions
import app.permissions.request.PermissionRequester

class MissedCallsOnboardingController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionUtils: SetupPermissions,
    private val providerPermission: PermissionRequester,
    getAppFilterRepository: () -> AppFilterRepository
) :
    MissedCallsController {

    private var view: MissedCallsView? = null

    /**
     * The supplier is invoked on every grant, so the repository is obtained when it is needed
     * rather than at construction.
     */
    private val appFilterRepository: () -> AppFilterRepository =
        getAppFilterRepository

    override fun skip() {
        Logger.debug(LOG_TAG, "skip")
        analyticsReport.sendStep(
            AnalyticsEvent.MissedCallsAccessTapped,
            PermissionAction.Skip
        )

        // Marking the step done before navigating means the navigator advances past it without
        // checking permission.
        navigator.markStepDone(OnboardingStep2.MISSED_CALLS_STEP)
        navigator.navigateToNextPage()
    }

    override fun requestPermission() {
        Logger.debug(LOG_TAG, "requestPermission")
        analyticsReport.sendStep(
            AnalyticsEvent.MissedCallsAccessTapped,
            PermissionAction.Request
        )

        // When access is already held, no system prompt is shown and the result is handled as
        // granted.
        if (!permissionUtils.hasCallLogAccess()) {
            providerPermission.requestPermissions(permissionUtils.callLogPermissions.asList()
            ) { this.onPermissionResult(it) }
        } else {
            onPermissionResult(true)
        }
    }

    /**
     * On leaving the page with access held, this reports the result as auto-approved and runs the
     * grant path. That path also calls navigateToNextPage.
     */
    override fun onExit() {
        if (permissionUtils.hasCallLogAccess()) {
            analyticsReport.sendPermissionResult(
                AnalyticsEvent.MissedCallsPermissions,
                ApprovalResult.AutoApproved
            )
            onPermissionResult(true)
        }
    }

    override fun setPageListener(view: PageView) {
        this.view = view as MissedCallsView
    }

    private fun onPermissionResult(completed: Boolean) {
        Logger.debug(LOG_TAG, "onPermissionResult: completed=$completed")
        // Granted: the filter entry is enabled and setCurrentStep(MISSED_CALLS_STEP) runs. Denied:
        // showStep(MISSED_CALLS_STEP) runs instead. Both outcomes then advance.
        if (completed) {
            grantCallLogsPermission()
            navigator.setCurrentStep(OnboardingStep2.MISSED_CALLS_STEP)
        } else {
            navigator.showStep(OnboardingStep2.MISSED_CALLS_STEP)
        }
        navigator.navigateToNextPage()
    }

    // Enables the calls entry in the app filter.
    private fun grantCallLogsPermission() {
        appFilterRepository().updateFilter(
            "com.taldevo.calls",
            true
        )
    }

    companion object {
        private const val LOG_TAG = "MissedCallsOnboardingController"
    }
}
