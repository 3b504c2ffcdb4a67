/*
 * Drives the link-phone onboarding page, choosing Bluetooth or Wi-Fi by whether the navigator has
 * the Bluetooth-pairing step enabled. The view arrives through setPageListener, which also sets
 * its subtitle; until then every view call does nothing. A link request's callback hides progress,
 * adjusts the following steps and then advances the navigator, while skipping cancels the request,
 * marks the step done and advances.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.analytics.TransportType
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.SetupPermissions
import app.permissions.request.PermissionRequester

class LinkPhoneOnboardingController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val taskProvider: PermissionRequester,
    private val permissionManager: PermissionManager,
    private val permissionsProvider: SetupPermissions,
    private val useSpecialNotifications: Boolean
) : LinkController {
    companion object {
        const val TAG = "LinkPhoneOnboardingController"
    }

    /**
     * Null until setPageListener runs; every view update goes through ?. so it is dropped before
     * then.
     */
    private var linkPhoneView: LinkPhoneView? = null

    /**
     * Picks the transport for each action: an enabled Bluetooth-pairing step means Bluetooth,
     * otherwise Wi-Fi.
     */
    private fun isBluetoothPairingInProgress(): Boolean = navigator.isStepEnabled(OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS)

    private fun logAccessTapped(permissionAction: PermissionAction, isForBluetooth: Boolean) {
        val type = if (isForBluetooth) TransportType.BLUETOOTH else TransportType.WIFI
        analyticsReport.sendLinkPhoneStep(AnalyticsEvent.LinkYourPhoneAccessTapped, permissionAction, type)
    }

    private fun updateSubtitle() {
        if (isBluetoothPairingInProgress()) {
            linkPhoneView?.showBluetoothSubtitle()
        } else {
            linkPhoneView?.showWifiSubtitle()
        }
    }

    override fun skip() {
        Logger.debug(TAG, "phone skip and stop linking")
        val isForBluetooth = isBluetoothPairingInProgress()
        logAccessTapped(PermissionAction.Skip, isForBluetooth)
        // Cancels any confirmation still pending with the requester before leaving the page.
        taskProvider.cancelRequest()
        navigator.markStepDone(OnboardingStep2.LINK_PHONE_STEP)
        navigator.navigateToNextPage()
    }

    override fun requestLink() {
        val isForBluetooth = isBluetoothPairingInProgress()
        logAccessTapped(PermissionAction.Request, isForBluetooth)
        Logger.debug(TAG, "bt step completed: $isForBluetooth")
        // If location is off for the chosen transport, no request is made and skip() runs instead,
        // so analytics records a Request and then a Skip.
        if (!permissionsProvider.isLocationEnabled(isForBluetooth)) {
            Logger.warn("OnboardingActivity", "can't show companion, bt: $isForBluetooth")
            skip()
            return
        }

        linkPhoneView?.showProgress()

        Logger.debug(TAG, "linking started")
        // The callback receives whether linking succeeded; progress stays visible until it runs.
        taskProvider.requestConfirmation(isForBluetooth) { isLinked ->
            Logger.debug(TAG, "linking finished isLinked=$isLinked")

            analyticsReport.sendPermissionGranted(
                AnalyticsEvent.LinkYourPhonePermissions,
                isLinked
            )

            linkPhoneView?.hideProgress()

            // Success marks this step current, swaps the notification step for its dialog variant
            // (the special one when useSpecialNotifications is set) and refreshes permissions;
            // failure re-shows this step.
            if (isLinked) {
                navigator.setCurrentStep(OnboardingStep2.LINK_PHONE_STEP)
                if (useSpecialNotifications) {
                    navigator.replaceStep(
                        OnboardingStep2.SPECIAL_NOTIFICATIONS_STEP,
                        OnboardingStep2.SPECIAL_NOTIFICATIONS_DIALOG_STEP
                    )
                } else {
                    navigator.replaceStep(
                        OnboardingStep2.NOTIFICATIONS_STEP,
                        OnboardingStep2.NOTIFICATIONS_DIALOG_STEP
                    )
                }
                Logger.debug(TAG, "refreshing permissions")
                permissionManager.refreshPermissions()
            } else {
                navigator.showStep(OnboardingStep2.LINK_PHONE_STEP)
            }

            // Runs on both outcomes, so the page always advances once the callback fires.
            navigator.navigateToNextPage()
        }
    }

    override fun setPageListener(view: PageView) {
        // The cast throws ClassCastException unless the view is a LinkPhoneView.
        linkPhoneView = view as LinkPhoneView
        updateSubtitle()
    }
}
