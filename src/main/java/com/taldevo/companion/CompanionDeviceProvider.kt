package com.taldevo.companion

import android.app.Activity
import android.companion.AssociationRequest
import android.companion.BluetoothDeviceFilter
import android.companion.CompanionDeviceManager
import android.companion.DeviceFilter
import android.companion.WifiDeviceFilter
import android.content.Context
import android.content.IntentSender
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.taldevo.log.Logger
import java.util.regex.Pattern

/**
 * The companion devices this phone is associated with, and pairing managers to add one over
 * classic Bluetooth or Wi-Fi.
 */
class CompanionDeviceProvider private constructor(context: Context) {
    /**
     * Addresses of associated devices.
     */
    interface AssociationStore {
        val associatedDevices: List<String>
    }

    private val manager: CompanionDeviceManager? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(CompanionDeviceManager::class.java)
        } else {
            null
        }

    /**
     * The associations as the manager lists them (Android 8 and later).
     */
    val deviceStore: AssociationStore = object : AssociationStore {
        override val associatedDevices: List<String>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager?.associations.orEmpty() else emptyList()
    }

    /**
     * The associations with their details (Android 13 and later), for those the list above leaves
     * out.
     */
    val fallbackStore: AssociationStore = object : AssociationStore {
        override val associatedDevices: List<String>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                manager?.myAssociations.orEmpty().mapNotNull { it.deviceMacAddress?.toString() }
            } else {
                emptyList()
            }
    }

    fun hasAssociation(): Boolean =
        deviceStore.associatedDevices.isNotEmpty() || fallbackStore.associatedDevices.isNotEmpty()

    fun isCompanionLinked(): Boolean = hasAssociation()

    /**
     * Pairing with a Wi-Fi device, found by its network name (the onboarding's Wi-Fi filter hands names).
     */
    fun pairing(): PairingManager = DevicePairing(false)

    /**
     * Pairing with a classic Bluetooth device.
     */
    fun bluetoothPairing(): PairingManager = DevicePairing(true)

    private inner class DevicePairing(private val classic: Boolean) : PairingManager {
        @Volatile
        private var cancelled = false

        private fun filter(address: String): DeviceFilter<*> =
            if (classic) {
                BluetoothDeviceFilter.Builder().setAddress(address).build()
            } else {
                WifiDeviceFilter.Builder().setNamePattern(Pattern.compile(Pattern.quote(address))).build()
            }

        override fun associate(
            activity: Activity,
            addresses: List<String>,
            onSuccess: (IntentSender) -> Unit,
            onError: (CharSequence?) -> Unit
        ) {
            cancelled = false
            val cdm = manager
            if (cdm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                onError("companion device manager not available")
                return
            }
            val request = AssociationRequest.Builder().setSingleDevice(addresses.size == 1)
            addresses.forEach { request.addDeviceFilter(filter(it)) }
            cdm.associate(request.build(), object : CompanionDeviceManager.Callback() {
                @Deprecated("Deprecated in Java")
                override fun onDeviceFound(chooserLauncher: IntentSender) {
                    if (!cancelled) {
                        onSuccess(chooserLauncher)
                    }
                }

                override fun onFailure(error: CharSequence?) {
                    Logger.debug(TAG, "associate failed: $error")
                    if (!cancelled) {
                        onError(error)
                    }
                }
            }, Handler(Looper.getMainLooper()))
        }

        override fun cancel() {
            cancelled = true
        }

        override fun getAssociatedDevices(): List<String> =
            (deviceStore.associatedDevices + fallbackStore.associatedDevices).distinctBy { it.uppercase() }
    }

    companion object {
        private const val TAG = "CompanionDeviceProvider"

        @Volatile
        private var instance: CompanionDeviceProvider? = null

        @JvmStatic
        fun getInstance(context: Context): CompanionDeviceProvider =
            instance ?: synchronized(this) {
                instance ?: CompanionDeviceProvider(context.applicationContext).also { instance = it }
            }
    }
}
