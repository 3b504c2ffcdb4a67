/*
 * Reads a snapshot of the active network from platform services and packs it into a
 * ConnectivityInfo. getConnectivityInfo drives everything: it takes the active network's
 * capabilities and decides Wi-Fi versus other. It then calls the matching signal, type, channel
 * and band helpers, and passes the bandwidth estimate to the shared DataSize converter. Naming the
 * cellular type depends on the phone state permission. Signal reads fall back from
 * NetworkCapabilities to the telephony or Wi-Fi manager when the capability has no value.
 */
package com.taldevo.webphone.stats.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.utils.units.DataSize

class AndroidConnectivityProvider constructor(
    context: Context,
    private val permissionsProvider: SetupPermissions
) : ConnectivityProvider {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    /**
     * Obtained from the application context, which is where the platform expects the Wi-Fi service
     * to be fetched.
     */
    private val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val downLinkRate = DataSize()

    private fun getCellRssi(networkType: NetworkCapabilities): Int {

            // Starts at NO_VALUE, which is Int.MIN_VALUE, the same value NetworkCapabilities
            // reports for an unspecified strength. Below Android Q it is returned unchanged.
            var cellRssi: Int = ConnectivityProvider.NO_VALUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cellRssi = networkType.signalStrength
                if (cellRssi <= ConnectivityProvider.NO_VALUE) {
                    // Fallback: the dBm of the first cell signal in the telephony snapshot. With
                    // no snapshot or an empty list, the value stays NO_VALUE.
                    telephonyManager.signalStrength?.cellSignalStrengths?.getOrNull(0)?.let { cellSignalStrength ->
                        cellRssi = cellSignalStrength.dbm
                    }
                }
            }

        return cellRssi
    }

    /**
     * Maps a Wi-Fi frequency in MHz to a channel number, and the branch order matters. For
     * example, 2412 gives (2412-2407)/5 = 1 and 2484 gives 14. 4920 gives 184, while 5180 falls to
     * the <= 45000 branch and gives 36. 60480 gives (60480-56160)/2160 = 2, and anything above
     * 45000 outside 58320..64800 gives 0.
     */
    private fun frequencyToChannel(frequency: Int): Int {
        return when {
            frequency == 2484 -> {
                14
            }
            frequency < 2484 -> {
                (frequency - 2407) / 5
            }
            frequency in 4910..4980 -> {
                (frequency - 4000) / 5
            }
            frequency <= 45000 -> {
                (frequency - 5000) / 5
            }
            frequency in 58320..64800 -> {
                (frequency - 56160) / 2160
            }
            else -> 0
        }
    }

    private fun isWifi(networkCapabilities: NetworkCapabilities): Boolean {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun is24GhzBand(freq: Int): Boolean {
        return freq in 2401..2499
    }

    private fun is5GhzBand(freq: Int): Boolean {
        return freq in 4901..5899
    }

    /**
     * Cellular is tested first, so a network reporting both cellular and Wi-Fi transport is named
     * by its cellular type. Any other transport gives UNKNOWN.
     */
    private fun getNetworkType(networkCapabilities: NetworkCapabilities): String {
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                if (permissionsProvider.hasPhoneStatePermission()) {
                    getNetworkTypeName(telephonyManager.networkType)
                } else {
                    // Without the permission the type comes from the active NetworkInfo subtype;
                    // with no active info the result is UNKNOWN.
                    val an = connectivityManager.activeNetworkInfo
                    an?.subtype?.let { getNetworkTypeName(it) } ?: ConnectivityProvider.UNKNOWN
                }
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                ConnectivityProvider.TYPE_WIFI
            }
            else -> {
                ConnectivityProvider.UNKNOWN
            }
        }
    }

    private fun getWifiFrequency(): Int {
        return wifiManager.connectionInfo.frequency
    }

    private fun getWifiChannel(): Int {
        return frequencyToChannel(getWifiFrequency())
    }

    /**
     * 2437 MHz maps to BAND_2_4GHZ and 5180 to BAND_5GHZ, while frequencies outside both ranges,
     * such as 5955, give UNKNOWN. Each check reads the connection info again.
     */
    private fun getWifiRange(): String {
        return when {
            is24GhzBand(getWifiFrequency()) -> {
                ConnectivityProvider.BAND_2_4GHZ
            }
            is5GhzBand(getWifiFrequency()) -> {
                ConnectivityProvider.BAND_5GHZ
            }
            else -> {
                ConnectivityProvider.UNKNOWN
            }
        }
    }

    private fun getWifiRssi(networkCapabilities: NetworkCapabilities): Int {

        // Below Android Q the capability value is skipped and the WifiManager connection RSSI is
        // used directly.
        var rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            networkCapabilities.signalStrength
        } else {
            ConnectivityProvider.NO_VALUE
        }
        if (rssi <= ConnectivityProvider.NO_VALUE) {
            wifiManager.let { wm ->
                rssi = wm.connectionInfo.rssi
            }
        }
        return rssi
    }

    override fun getConnectivityInfo(): ConnectivityProvider.ConnectivityInfo? {
        val network = connectivityManager.activeNetwork
        // If no capabilities are available, the method returns null rather than partial info.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
        val isWifi = isWifi(networkCapabilities)
        val networkType = getNetworkType(networkCapabilities)

        val rssi =
            if (isWifi)
                getWifiRssi(networkCapabilities)
            else
                getCellRssi(networkCapabilities)

        val downLinkKbps = getDownstreamBandwidthKbps(networkCapabilities).toDouble()
        // Channel and band apply to Wi-Fi only; other connections report NO_VALUE and UNKNOWN.
        val channel = if (isWifi) getWifiChannel() else ConnectivityProvider.NO_VALUE
        val range = if (isWifi) getWifiRange() else ConnectivityProvider.UNKNOWN

        return ConnectivityProvider.ConnectivityInfo(
            connectionType = networkType,
            rssi = rssi,
            downLink = downLinkRate.fromKilobits(downLinkKbps),
            wifiChannel = channel,
            wifiRange = range
        )
    }

    /**
     * Public, unlike the other helpers; returns the platform's downstream bandwidth estimate in
     * kbps.
     */
    fun getDownstreamBandwidthKbps(networkCapabilities: NetworkCapabilities): Int {
        return networkCapabilities.linkDownstreamBandwidthKbps
    }

    /**
     * Turns a TelephonyManager network type into a label. NETWORK_TYPE_UNKNOWN gives "Unknown",
     * while types not listed here, such as NETWORK_TYPE_NR, give the lowercase UNKNOWN constant.
     */
    private fun getNetworkTypeName(type: Int): String {
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS -> {
                "GPRS"
            }
            TelephonyManager.NETWORK_TYPE_EDGE -> {
                "EDGE"
            }
            TelephonyManager.NETWORK_TYPE_UMTS -> {
                "UMTS"
            }
            TelephonyManager.NETWORK_TYPE_HSDPA -> {
                "HSDPA"
            }
            TelephonyManager.NETWORK_TYPE_HSPAP -> {
                "HSPA+"
            }
            TelephonyManager.NETWORK_TYPE_HSPA -> {
                "HSPA"
            }
            TelephonyManager.NETWORK_TYPE_HSUPA -> {
                "HSUPA"
            }
            TelephonyManager.NETWORK_TYPE_CDMA -> {
                "CDMA"
            }
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> {
                "EVDO rev. 0"
            }
            TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                "EVDO rev. A"
            }
            TelephonyManager.NETWORK_TYPE_EVDO_B -> {
                "EVDO rev. B"
            }
            TelephonyManager.NETWORK_TYPE_1xRTT -> {
                "1xRTT"
            }
            TelephonyManager.NETWORK_TYPE_LTE -> {
                "LTE"
            }
            TelephonyManager.NETWORK_TYPE_EHRPD -> {
                "eHRPD"
            }
            TelephonyManager.NETWORK_TYPE_IDEN -> {
                "iDen"
            }
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> {
                "Unknown"
            }
            else -> {
                ConnectivityProvider.UNKNOWN
            }
        }
    }
}
