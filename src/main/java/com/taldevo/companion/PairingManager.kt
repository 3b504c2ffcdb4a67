package com.taldevo.companion

import android.app.Activity
import android.content.IntentSender

/**
 * Links this phone to a companion device through the system's companion device manager.
 */
interface PairingManager {
    /**
     * Asks the system to find one of the given addresses; onSuccess gets the chooser to start.
     */
    fun associate(
        activity: Activity,
        addresses: List<String>,
        onSuccess: (IntentSender) -> Unit,
        onError: (CharSequence?) -> Unit
    )

    /**
     * Later results of a pending association are dropped.
     */
    fun cancel()

    fun getAssociatedDevices(): List<String>
}
