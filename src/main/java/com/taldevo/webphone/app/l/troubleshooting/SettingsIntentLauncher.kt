/*
 * Implements the troubleshooting actions by starting Android activities from the given context:
 * listener settings, the checker's access intent, overlay or app-details settings, a report intent
 * and a copy intent. No method returns a result; each builds an intent and passes it to
 * startActivity.
 */
package com.taldevo.webphone.app.l.troubleshooting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.hp.quickdrop.R
import com.taldevo.overlay.OverlayIntents
import com.taldevo.setup.NotificationAccessChecker
import com.taldevo.utils.IntentFactory
import com.taldevo.webphone.services.notifications.NotificationListenerImpl

class SettingsIntentLauncher(private val context: Context) : TroubleshootingActions {

    override fun runCheck() {
        context.startActivity(NotificationAccessChecker.notificationAccessIntent)
    }

    /**
     * Passes this app's listener component as ":settings:fragment_args_key", both directly and
     * inside the ":settings:show_fragment_args" bundle, so a Settings app that reads those extras
     * can point at this entry.
     */
    override fun retryCheck() {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        val fragmentArgsKey = ":settings:fragment_args_key"
        // Component string in the form <package>/<full class name of NotificationListenerImpl>.
        val cn = context.packageName + "/" + NotificationListenerImpl::class.java.name
        intent.putExtra(fragmentArgsKey, cn)
        val bundle = Bundle()
        bundle.putString(":settings:fragment_args_key", cn)
        intent.putExtra(":settings:show_fragment_args", bundle)

        // If the extended intent throws, the plain intent is started instead; a failure there
        // propagates to the caller.
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
            // Retry with the plain listener settings screen.
            context.startActivity(
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            )
        }
    }

    override fun openLogs() {
        // Uses the overlay settings intent when the checker reports overlay permission is needed;
        // otherwise this app's details page, addressed by a package: URI.
        val intent = if (NotificationAccessChecker.needsOverlayPermission()) {
            OverlayIntents.createOverlayIntent(context)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:${context.packageName}")
            }
        }
        context.startActivity(intent)
    }

    override fun sendReport() {
        context.startActivity(
            NotificationAccessChecker.createReportIntent(
                context.packageName,
                context.getText(R.string.app_name).toString()
            )
        )
    }

    override fun copyCode(link: String) {
        context.startActivity(
            IntentFactory.createCopyIntent(
                link,
                context.getString(R.string.app_name)
            )
        )
    }
}
