/*
 * Turns a progress signal into navigation: every onProgressChanged call, whether the flag is true
 * or false, starts the connection troubleshooting screen and passes the flag on as its
 * scan-troubleshooting option.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.content.Context
import android.content.Intent
import com.taldevo.webphone.app.l.troubleshooting.connection.ConnectionTroubleshootingActivity

internal class ContextTroubleshootingLauncher(
    private val context: Context
) : ProgressListener {
    override fun onProgressChanged(inProgress: Boolean) {
        context.startActivity(
            ConnectionTroubleshootingActivity.createIntent(
                context = context,
                isScanTroubleshooting = inProgress
            ).also {
                // The stored context may not be an Activity, and starting an activity from a
                // non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so the flag is added
                // to the intent before it is launched.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }
}
