/*
 * Picks the companion device source: the saved Bluetooth address when `bluetooth` is true,
 * otherwise Wi-Fi SSIDs read through a provider created on the context's main looper.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.companion

import android.content.Context
import com.taldevo.webphone.services.wifi.RemoteWifiInfoProviderFactory

object CompanionFilterProviderFactory {
    fun createFilterProvider(
        context: Context,
        bluetooth: Boolean
    ): CompanionDeviceSource {
        return if (bluetooth) {
            CompanionBtFilterProvider(context)
        } else {
            CompanionWifiFilterProvider(
                RemoteWifiInfoProviderFactory.createWifiInfoProvider(context.mainLooper)
            )
        }
    }
}
