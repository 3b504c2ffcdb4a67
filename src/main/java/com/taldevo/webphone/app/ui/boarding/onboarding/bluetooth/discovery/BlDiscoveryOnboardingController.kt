/*
 * Runs the Bluetooth discovery onboarding page. When a view is attached, it checks the current
 * permissions, and if BtPairing is already granted it records an auto-approval and moves past the
 * discovery step. Tapping OK registers a low-priority permission listener and then requests
 * BluetoothDiscovery for the BtPairing feature. The listener's answer decides whether to advance
 * normally or to mark the pairing steps done and skip them. Navigation started from permission
 * callbacks is wrapped in launchInMain.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.bluetooth.discovery

import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.ApprovalResult
import com.taldevo.webphone.app.analytics.PermissionAction
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.utils.launchInMain

/**
 * The navigator and analyticsReport are overridable vars, so they can be replaced after
 * construction, while the permission manager is fixed.
 */
class BlDiscoveryOnboardingController(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionManager: PermissionManager
) : BlDiscoveryController {
    companion object {
        const val TAG = "BlDiscoveryOnboardingController"
    }

    /**
     * Set only in setPageListener and kept for the life of this controller.
     */
    private var view: BlDiscoveryView? = null

    private fun handlePermissionsResult(
        result: HashMap<String, List<PermissionManager.PermissionResult>>
    ) {
        // A missing BtPairing entry becomes an empty list, and all() on an empty list is true, so
        // an absent entry also completes the step.
        val resultsBtPairing = result[Feature.BtPairing.name] ?: listOf()
        val allFeatureGranted =
            resultsBtPairing.all { it.status == PermissionManager.PermissionStatus.Granted }
        Logger.debug(TAG, "discovery already granted: $allFeatureGranted")
        if (allFeatureGranted) {
            Logger.debug(TAG, "complete discovery step")
            analyticsReport.sendPermissionResult(AnalyticsEvent.BluetoothPermissions, ApprovalResult.AutoApproved)
            launchInMain {
                navigator.setCurrentStep(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
                navigator.navigateToNextPage()
            }
            // stopListening is called only on the granted path, after the navigation has been
            // queued on the main thread.
            permissionManager.stopListening()
        }
    }

    private fun ignorePermissionRequestResult(result: PermissionManager.PermissionRequestResult) {
        // ignore result
    }

    /**
     * The low-priority listener calls this for each feature result. Only BtPairing results cause
     * navigation, but callback.call() runs for every feature, after any navigation, inside the
     * same main-thread block.
     */
    private fun onOkPermissionResult(
        featureName: String,
        result: PermissionManager.PermissionResult,
        callback: PermissionManager.PermissionCallback
    ) {
        launchInMain {
            if (featureName == Feature.BtPairing.name) {
                if (result.status ==
                    PermissionManager.PermissionStatus.Granted
                ) {
                    navigator.setCurrentStep(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
                    navigator.navigateToNextPage()
                } else {
                    // User didnt give permission so we will skip this part
                    navigator.showStep(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
                    // On denial, the discovery step is shown and the pair and pairing-in-progress
                    // steps are marked done, so navigateToNextPage moves past both.
                    navigator.markStepDone(OnboardingStep2.BLUETOOTH_PAIR_STEP)
                    navigator.markStepDone(OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS)
                    navigator.navigateToNextPage()
                }
            }
            callback.call()
        }
    }

    override fun onOkClicked() {
        Logger.debug(TAG, "okClicked")
        analyticsReport.sendStep(AnalyticsEvent.BluetoothAccessTapped, PermissionAction.Request)
        val prio = PermissionManager.ListenerPriority.Low
        // The listener is registered before the request is made, so the request's outcome is
        // delivered to onOkPermissionResult.
        permissionManager.requestPermissionWithPriority({ featureName, result, callback ->
            onOkPermissionResult(featureName, result, callback)
        }, prio)
        permissionManager.requestPermission(
            Feature.BtPairing.name,
            PermissionId.BluetoothDiscovery.name
        ) {
            // The direct result of the request is discarded, and navigation depends only on the
            // listener registered above.
            ignorePermissionRequestResult(it)
        }
    }

    override fun onSkipClicked() {
        Logger.debug(TAG, "skipClicked")
        analyticsReport.sendStep(AnalyticsEvent.BluetoothAccessTapped, PermissionAction.Skip)
        // Unlike the denial path, skipping also marks the discovery step itself done instead of
        // showing it.
        navigator.markStepDone(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP)
        navigator.markStepDone(OnboardingStep2.BLUETOOTH_PAIR_STEP)
        navigator.markStepDone(OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS)
        navigator.navigateToNextPage()
    }

    override fun setPageListener(view: PageView) {
        Logger.debug(TAG, "setView")
        // The cast throws ClassCastException if any other PageView is passed.
        this.view = view as BlDiscoveryView
        Logger.debug(TAG, "request for discovery")
        // The permission check runs again each time a view is attached, and the result goes to
        // handlePermissionsResult.
        permissionManager.checkPermissions(
            ::handlePermissionsResult
        )
    }
}
