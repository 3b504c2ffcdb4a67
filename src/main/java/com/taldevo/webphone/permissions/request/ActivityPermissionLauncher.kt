/*
 * Shows a permission request by starting the given intent as an activity from the stored context.
 * hide does nothing, because the launched activity is not kept here.
 */
package com.taldevo.webphone.permissions.request

import android.content.Context
import android.content.Intent
import com.taldevo.log.Logger

class ActivityPermissionLauncher(private val context: Context) : PermissionRequestView {

    companion object {
        private const val TAG = "RequestPermissionViaActivity"
    }

    override fun showIntent(intent: Intent) {
        Logger.log(
            TAG,
            "launch"
        )
        context.startActivity(intent)
    }

    /**
    No-op
     */
    override fun hide() {
    }
}
