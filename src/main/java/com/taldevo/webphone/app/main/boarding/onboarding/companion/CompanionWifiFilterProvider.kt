/*
 * Builds the Wi-Fi SSID list used as a companion device filter. It starts the remote Wi-Fi info
 * provider, reads the connected, saved and discovered SSID lists, and combines them. The provider
 * is stopped in a `finally` block, so it is released whether the reads succeed or throw.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.companion

import com.taldevo.log.Logger
import wifiapi.WifiInfoProvider

class CompanionWifiFilterProvider(private val remoteWifiInfo: WifiInfoProvider) :
    CompanionDeviceSource {
    override suspend fun getCompanionDevices(): List<String> {
        Logger.debug(TAG, "provide")
        // Started before any read; every path out of the try block is paired with `stop()`.
        remoteWifiInfo.start()
        try {
            val connectedSSIDs = remoteWifiInfo.getConnectedApSsids()
            val savedSSIDs = remoteWifiInfo.getSavedApSsids()
            val discoveredSSIDs = remoteWifiInfo.getDiscoveredApSsids()
            Logger.debug(TAG, "connected ssids: ${Logger.sensitive(connectedSSIDs.joinToString())}")
            Logger.debug(TAG, "saved ssids: ${Logger.sensitive(savedSSIDs.joinToString())}")
            Logger.debug(TAG, "discovered ssids: ${Logger.sensitive(discoveredSSIDs.joinToString())}")
            // connected networks plus saved networks that are currently in range
            val filteredSSIDs = (connectedSSIDs + savedSSIDs.intersect(discoveredSSIDs)).distinct()
            Logger.debug(TAG, "filtered ssids: ${Logger.sensitive(filteredSSIDs.joinToString())}")
            // Example: connected [A], saved [A, B, C] and discovered [A, C, D] give the
            // intersection [A, C], then [A, A, C], then [A, C] after `distinct`. Connected SSIDs
            // come first, followed by the matches in saved order.
            return filteredSSIDs
        } finally {
            // Runs even when a read throws, so the provider is never left running.
            remoteWifiInfo.stop()
        }
    }

    companion object {
        private const val TAG = "CompanionWifiFilterProvider"
    }
}
