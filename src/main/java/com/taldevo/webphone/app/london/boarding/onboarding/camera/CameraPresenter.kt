/*
 * Handles the camera onboarding page, which offers QR-code scanning or pairing with a code.
 * Scanning runs the pairing task directly when camera access is already held. Otherwise it asks
 * for the CAMERA permission and acts on the result. The pairWithCodeRequested flag links the two
 * buttons: scanning clears it, a denied permission sets it, and the use-code button forwards it to
 * the skip listener. Attaching the view also marks a connection analytics report as pending.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.camera

import android.Manifest
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.AnalyticsSettings
import com.taldevo.webphone.app.boarding.onboarding.NextClickListener
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView
import com.taldevo.webphone.app.boarding.onboarding.SkipEnabledListener
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.setup.SetupPermissions
import app.permissions.request.PermissionRequester

class CameraPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionUtils: SetupPermissions,
    private val providerPermission: PermissionRequester,
    private val pairTask: NextClickListener,
    private val pairWithCodeTask: SkipEnabledListener,
    private val featureProvider: FeatureFlags
) : CameraController {
    private var permissionView: CameraView? = null
    /**
     * Example: scan is tapped and the permission is denied, so this becomes true and use-code
     * calls setSkipEnabled(true). If scan is tapped with access already held, it stays false and
     * use-code calls setSkipEnabled(false).
     */
    private var pairWithCodeRequested = false
    override fun onScanQrCodeClicked() {
        analyticsReport.sendEvent(AnalyticsEvent.ScanQrCodeTapped)
        // Cleared on every scan so a denial from an earlier attempt does not carry over.
        pairWithCodeRequested = false
        if (permissionUtils.hasCameraAccess()) {
            pairTask.onNextClicked()
        } else {
            providerPermission.requestPermissions(
                listOf(Manifest.permission.CAMERA)
            ) { isGranted: Boolean -> onPermissionResult(isGranted) }
        }
    }

    // A denied camera permission falls back to pairing with a code.
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            pairTask.onNextClicked()
        } else {
            pairWithCodeRequested = true
            pairWithCodeTask.setSkipEnabled(true)
        }
    }

    override fun isFeatureEnabled(): Boolean {
        // This result is what CameraView.isNextEnabled returns.
        return featureProvider.isConnectVisibleInOnboardingEnabled()
    }

    override fun onUseCodeClicked() {
        analyticsReport.sendEvent(AnalyticsEvent.UseCodeTapped)
        pairWithCodeTask.setSkipEnabled(pairWithCodeRequested)
    }

    override fun onFallbackClicked() {
        navigator.setPermissionGranted(false)
    }

    override fun onEnter() {
        super<CameraController>.onEnter()
    }

    override fun onRefresh() {
        super<CameraController>.onRefresh()
    }

    override fun onExit() {
        super<CameraController>.onExit()
    }

    override fun setPageListener(pageView: PageView) {
        permissionView = pageView as CameraView
        // Set again on every attach, not only the first.
        AnalyticsSettings.connectionReportPending = true
    }
}
