/*
 * Reports the capability names the session advertises: the names from CapabilityRegistry plus each
 * named capability whose feature-flag check passes right now. The table of names and checks is
 * built once, on first use. The checks themselves run again on every getCapabilities call, so a
 * flag change shows up without rebuilding the table.
 */
package com.taldevo.webphone.services.session.capability

import com.taldevo.webphone.applicationFeatures.FeatureFlags

class CapabilityProvider(private val featureProvider: FeatureFlags) : CapabilityProvider2 {

    /**
     * Sms and Phonebook both read the SMS flag, and ExtendedFeatures and Plugins share one flag,
     * so each pair turns on and off together.
     */
    private val lazyFeatures = lazy {
        mapOf(
            "transfer_signaling.TransferResume" to { featureProvider.isResumeTransferEnabled() },
            "reporting.Reporting" to { featureProvider.isReportingSyncEnabled() },
            "sms.Sms" to { featureProvider.isSmsEnabled() },
            "phonebook.Phonebook" to { featureProvider.isSmsEnabled() },
            "onboarding.Onboarding" to
                { featureProvider.isMainGroupOnboardingEnabled() },
            "media.MediaStorageMetaData" to { featureProvider.isMediaEnabled() },
            "mirroring.Mirroring" to { featureProvider.isMirroringEnabled() },
            "notifications.Notifications" to
                { featureProvider.isNotificationAccessEnabled() },
            "bluetooth.Bluetooth" to { featureProvider.isBluetoothDiscoveryEnabled() },
            "extendedfeatures.ExtendedFeatures" to
                { featureProvider.isExtendedAbilitiesEnabled() },
            "plugins.Plugins" to { featureProvider.isExtendedAbilitiesEnabled() },
            "apps.Apps" to { featureProvider.isAppsEnabled() },
            "policy.Policy" to { featureProvider.isRemoteConnectEnabled() },
            "wifi.Wifi" to { featureProvider.isWifiEnabled() },
        )
    }
    private fun getFeatureFlags() = lazyFeatures.value
    override fun getCapabilities(): Set<String> {
        // Keeps only the pairs whose check returns true, and only the name is used below; with
        // just the Wifi flag on, this yields a single entry for wifi.Wifi.
        val enabledFeatures = getFeatureFlags().mapNotNull { (capability, featureFlag) ->
            if (featureFlag.invoke()) {
                capability to featureFlag
            } else {
                null
            }
        }
        // Adding a list to a set gives a set, so a name that is both registered and flag-enabled
        // appears once.
        return CapabilityRegistry.INSTANCE.getCapabilities() + enabledFeatures.map { it.first }
    }
}
