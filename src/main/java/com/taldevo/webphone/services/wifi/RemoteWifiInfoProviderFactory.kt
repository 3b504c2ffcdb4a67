/*
 * Creates a RemoteWifiInfoProvider backed by a WifiServiceProxy whose callbacks run on the given
 * looper.
 */
package com.taldevo.webphone.services.wifi

import android.os.Looper
import wifiapi.WifiInfoProvider

object RemoteWifiInfoProviderFactory {
    fun createWifiInfoProvider(looper: Looper): WifiInfoProvider {
        return RemoteWifiInfoProvider(WifiServiceProxy(looper))
    }
}
