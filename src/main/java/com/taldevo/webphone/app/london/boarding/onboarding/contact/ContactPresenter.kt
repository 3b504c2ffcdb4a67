/*
 * Handles the contacts onboarding page: it reports button taps to analytics, asks for
 * READ_CONTACTS only when access is not already held, and then moves the onboarding flow on. Every
 * path that reaches the navigator ends in navigateToNextPage. Skipping marks the step done. A
 * request result goes through applyPermissionResult, which calls setCurrentStep when access is
 * granted and showStep when it is denied. onExit reports access that is already held as
 * auto-approved and advances the same way; when access is missing it does nothing.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.contact

import android.Manifest
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.ApprovalResult
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep
import com.taldevo.webphone.setup.SetupPermissions
import app.permissions.request.PermissionRequester

class ContactPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionUtils: SetupPermissions,
    private val providerPermission: PermissionRequester
) : ContactController {
    override fun onSkip() {
        analyticsReport.sendStep(AnalyticsEvent.ContactAccessTapped, PermissionAction.Skip)
        navigator.markStepDone(OnboardingStep.CONTACTS_STEP)
        navigator.navigateToNextPage()
    }

    override fun onRequest() {
        analyticsReport.sendStep(AnalyticsEvent.ContactAccessTapped, PermissionAction.Request)
        // When access is already held, the system request is skipped and the result is treated as
        // granted.
        if (!permissionUtils.hasContactsAccess()) {
            providerPermission.requestPermissions(listOf(Manifest.permission.READ_CONTACTS)) {
                applyPermissionResult(it)
            }
        } else {
            applyPermissionResult(true)
        }
    }

    override fun onExit() {
        if (permissionUtils.hasContactsAccess()) {
            analyticsReport.sendPermissionResult(AnalyticsEvent.ContactsPermissions, ApprovalResult.AutoApproved)
            applyPermissionResult(true)
        }
    }

    /**
     * Set by setPageListener; the cast there throws ClassCastException if the page view is not a
     * ContactViewContract.
     */
    private var view: ContactViewContract? = null
    override fun setPageListener(view: PageView) {
        this.view = view as ContactViewContract
    }

    private fun applyPermissionResult(granted: Boolean) {
        if (granted) navigator.setCurrentStep(OnboardingStep.CONTACTS_STEP)
        else navigator.showStep(OnboardingStep.CONTACTS_STEP)
        navigator.navigateToNextPage()
    }
}
