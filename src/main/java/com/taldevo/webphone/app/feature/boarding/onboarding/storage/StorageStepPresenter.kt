/*
 * Drives the storage-access onboarding step: the view forwards skip and request taps here, each
 * tap is reported to analytics, and the navigator is told which step state to record before
 * advancing. A request first checks current storage access and asks the permission requester only
 * when access is missing. The requester's callback feeds the same completion path as the
 * already-granted case. Leaving the page records the step again when access is held.
 */
package com.taldevo.webphone.app.feature.boarding.onboarding.storage

import app.permissions.request.PermissionRequester
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.ApprovalResult
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.SetupPermissions

class StorageStepPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionUtils: SetupPermissions,
    private val providerPermission: PermissionRequester
) : StepController {

    private var view: StepView? = null

    /**
     * Shared finish path for requests: granted and denied record the step through different
     * navigator calls, but both then advance one page.
     */
    private fun completeStep(granted: Boolean) {
        if (granted) {
            navigator.setCurrentStep(OnboardingStep2.STORAGE_STEP)
        } else {
            navigator.showStep(OnboardingStep2.STORAGE_STEP)
        }
        navigator.navigateToNextPage()
    }

    override fun skip() {
        analyticsReport.sendStep(AnalyticsEvent.FileAccessTapped, PermissionAction.Skip)
        navigator.markStepDone(OnboardingStep2.STORAGE_STEP)
        navigator.navigateToNextPage()
    }

    /**
     * Example: with access already held, no dialog is shown and completeStep(true) runs
     * synchronously.
     */
    override fun requestAccess() {
        analyticsReport.sendStep(AnalyticsEvent.FileAccessTapped, PermissionAction.Request)
        if (!permissionUtils.hasStorageAccess()) {
            providerPermission.requestPermissions(permissionUtils.storagePermissionList.toList()) { granted ->
                completeStep(granted)
            }
        } else {
            completeStep(true)
        }
    }

    override fun onEnter() {
        super.onEnter()
    }

    override fun onExit() {
        // Access already granted: report it as auto-approved and record the step
        if (permissionUtils.hasStorageAccess()) {
            analyticsReport.sendPermissionResult(
                AnalyticsEvent.FilePermissions,
                ApprovalResult.AutoApproved
            )
            // The step is recorded as current without navigating; the pager has already moved.
            navigator.setCurrentStep(OnboardingStep2.STORAGE_STEP)
        }
    }

    /**
     * Precondition: the page view must be a StepView, otherwise the cast throws
     * ClassCastException.
     */
    override fun setPageListener(view: PageView) {
        this.view = view as StepView
    }

}
