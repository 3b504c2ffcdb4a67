/*
 * Disconnects the current session when the user confirms in settings. It then records a
 * user_disconnected analytics event with source "Android Settings" and reports success to the
 * callback.
 */
package com.taldevo.webphone.settings

import app.permissions.Analytics
import android.app.Activity
import android.content.Context
import com.taldevo.webphone.session.SessionFacadeImpl

class DisconnectHandler : ConfirmationHandler {

    /**
     * This method only logs the event and clears no state itself.
     */
    override fun reset(context: Context) {
        Analytics.getInstance(context).track(
            "user_disconnected",
            hashMapOf("source" to "Android Settings")
        )
    }

    override fun confirm(activity: Activity, callback: ConfirmationHandler.ConfirmationCallback) {
        val sessionFacade = SessionFacadeImpl()
        sessionFacade.disconnect()
        val applicationContext = activity.applicationContext
        reset(applicationContext)
        callback.onSuccess()
    }
}
