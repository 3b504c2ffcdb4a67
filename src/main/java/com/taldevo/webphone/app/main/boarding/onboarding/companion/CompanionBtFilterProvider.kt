/*
 * Supplies the Bluetooth companion address saved in preferences as the device filter list, with
 * zero or one entries, and logs it through `Logger.sensitive`.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.companion

import android.content.Context
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences

class CompanionBtFilterProvider(private val context: Context) : CompanionDeviceSource {
    override suspend fun getCompanionDevices(): List<String> {
        Logger.debug(TAG, "provide")
        val btAddress = AppPreferences.getBtCompanionAddress(context)
        Logger.debug(TAG, "bt address: ${Logger.sensitive(btAddress)}")
        // No saved address gives an empty list; one address gives a one-element list.
        return btAddress?.let { listOf(btAddress) } ?: emptyList()
    }

    companion object {
        private const val TAG = "CompanionBtFilterProvider"
    }
}
