/*
 * Runs the SMS onboarding page: the view's buttons call requestPermission or skip, and each logs
 * an analytics step. Every permission outcome goes through handlePermissionResult, which picks the
 * navigator steps and moves to the next page. That includes the requester callback, access already
 * held, and leaving the page with access.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.sms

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

class SmsOnboardingController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionUtils: SetupPermissions,
    private val providerPermission: PermissionRequester
) : SmsController {

    /**
     * Set just before the permission request and read by handlePermissionResult. It stays 0 if no
     * request has ever been made.
     */
    private var requestStartTime: Long = 0L
    private var view: SmsView? = null

    companion object {
        const val TAG = "SmsOnboardingController"
        const val MIN_RESULT_DELAY_MS = 350L
    }

    /**
     * If more than MIN_RESULT_DELAY_MS passed since the request, SPECIAL_SMS_STEP is made current
     * before the SMS step is set or shown. For example, a request at 1000 answered at 1200 gives a
     * delay of 200, so the special step is left out. With no request made, the start time is 0, so
     * the delay is the whole epoch time and the special step is always set.
     */
    private fun handlePermissionResult(granted: Boolean) {
        val resultDelay = System.currentTimeMillis() - requestStartTime
        Logger.log(TAG, "onPermissionResult, time: $resultDelay")

        if (resultDelay > MIN_RESULT_DELAY_MS) {
            navigator.setCurrentStep(OnboardingStep2.SPECIAL_SMS_STEP)
        }

        // Granted marks the SMS step current, while denied only shows it. Either way, navigation
        // continues below.
        if (granted)
            navigator.setCurrentStep(OnboardingStep2.SMS_STEP)
        else
            navigator.showStep(OnboardingStep2.SMS_STEP)

        navigator.navigateToNextPage()
    }

    override fun requestPermission() {
        Logger.log(TAG, "requestPermission")
        analyticsReport.sendStep(AnalyticsEvent.MessageAccessTapped, PermissionAction.Request)
        // The permission list goes to the requester only when SMS access is missing. Otherwise the
        // result is handled at once as granted.
        if (permissionUtils.hasSmsAccess().not()) {
            // save time
            requestStartTime = System.currentTimeMillis()
            // request
            val requirePermissions = permissionUtils.smsPermissionsWithoutContacts
            providerPermission.requestPermissions(requirePermissions.toList()) {
                handlePermissionResult(it)
            }
        } else {
            handlePermissionResult(true)
        }
    }

    override fun skip() {
        Logger.log(TAG, "skip")
        analyticsReport.sendStep(AnalyticsEvent.MessageAccessTapped, PermissionAction.Skip)
        // Both SMS steps are marked done so that skipping leaves neither one pending.
        navigator.markStepDone(OnboardingStep2.SMS_STEP)
        navigator.markStepDone(OnboardingStep2.SPECIAL_SMS_STEP)
        navigator.navigateToNextPage()
    }

    override fun onEnter() {
        super<SmsController>.onEnter()
    }

    override fun onExit() {
        // Leaving the page with SMS access reports auto-approval and then runs the granted path.
        // That path navigates to the next page again.
        if (permissionUtils.hasSmsAccess()) {
            analyticsReport.sendPermissionResult(AnalyticsEvent.SmsPermissions, ApprovalResult.AutoApproved)
            val requirePermissions = permissionUtils.smsPermissionsWithoutContacts
            // Calls permission is reported too, but only when the requested set includes
            // phone-state access.
            if (requirePermissions.contains("android.permission.READ_PHONE_STATE")) {
                analyticsReport.sendPermissionResult(AnalyticsEvent.CallsPermissions, ApprovalResult.AutoApproved)
            }
            handlePermissionResult(true)
        }
    }

    override fun onRefresh() {
        super<SmsController>.onRefresh()
    }

    override fun setPageListener(view: PageView) {
        // Throws ClassCastException if the given view is not an SmsView.
        this.view = view as SmsView
    }
}
