package com.taldevo.webphone.settings

import android.app.Activity
import android.content.Context

/**
 * A settings action that runs once the user has confirmed it.
 */
interface ConfirmationHandler {
    fun reset(context: Context)

    fun confirm(activity: Activity, callback: ConfirmationCallback)

    fun interface ConfirmationCallback {
        fun onSuccess()
    }
}
