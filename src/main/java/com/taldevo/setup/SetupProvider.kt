package com.taldevo.setup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the device is set up for the SMS feature: the app may read and send messages.
 */
class SetupProvider(private val context: Context) {
    fun isSmsReady(): Boolean =
        granted(Manifest.permission.READ_SMS) && granted(Manifest.permission.SEND_SMS)

    private fun granted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
