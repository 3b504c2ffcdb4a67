package com.taldevo.webphone.app.main.boarding.onboarding.companion

interface CompanionDeviceSource {
    /**
     * Device names or addresses the companion-device chooser is filtered to.
     */
    suspend fun getCompanionDevices(): List<String>
}
