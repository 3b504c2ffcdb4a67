package com.taldevo.webphone.stats.connectivity

import com.taldevo.webphone.utils.units.DataSize

/**
 * Gets information regarding the connectivity stats of the phone.
 */
interface ConnectivityProvider {
    /**
     * Returns the connectivity information.
     */
    fun getConnectivityInfo(): ConnectivityInfo?

    /**
     * Connectivity information.
     */
    data class ConnectivityInfo(
        val connectionType: String,
        val rssi: Int,
        val downLink: DataSize,
        val wifiChannel: Int,
        val wifiRange: String
    )

    companion object {
        // Int.MIN_VALUE is also the value NetworkCapabilities.signalStrength reports when
        // unspecified, so the two can be compared directly.
        const val NO_VALUE = Int.MIN_VALUE
        const val UNKNOWN = "unknown"
        const val TYPE_WIFI = "WIFI"
        // Band labels are written into ConnectivityInfo.wifiRange.
        const val BAND_2_4GHZ = "2.4"
        const val BAND_5GHZ = "5"
    }
}
