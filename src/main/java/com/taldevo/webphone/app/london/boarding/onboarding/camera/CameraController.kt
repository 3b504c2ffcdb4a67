package com.taldevo.webphone.app.london.boarding.onboarding.camera

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

/**
 * Callbacks that the camera page view forwards to its presenter.
 */
interface CameraController : OnboardingPage {
    fun onScanQrCodeClicked()
    fun onUseCodeClicked()
    fun onFallbackClicked()

    /**
     * Whether the page's next action is enabled, as decided by the feature provider.
     */
    fun isFeatureEnabled(): Boolean
}
