/*
 * Sends identity and session changes to both the analytics singleton and the Sentry reporter,
 * through stateless companion functions that fetch each instance on every call. Login and
 * setUserId set the same user id on both backends. Logout clears it on both, and reset reuses
 * logout. Push tokens and remote messages go to analytics only.
 */
package com.taldevo.webphone.reporting

import android.content.Context
import app.errorreporting.SentryErrorReporter
import app.permissions.Analytics
import com.google.firebase.messaging.RemoteMessage

class ReportingManager {
    companion object {
        fun setPushToken(context: Context, token: String) {
            Analytics.getInstance(context).setPushToken(token)
        }

        fun setParisFlavor(context: Context) {
            Analytics.getInstance(context).setFlavor("paris")

            // Mirrors the analytics flavor as a Sentry tag with the same value.
            SentryErrorReporter.getInstance().setTag("flavor", "paris")
        }

        fun setSessionId(context: Context, sid: String) {
            Analytics.getInstance(context).setSessionId(sid)

            SentryErrorReporter.getInstance().setTag("sid", sid)
        }

        fun setUserId(context: Context, userId: String) {
            Analytics.getInstance(context).setUserId((userId))

            SentryErrorReporter.getInstance().setUserId(userId)
        }

        fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
            // The message is converted to an Intent because the analytics handler takes an Intent,
            // not a RemoteMessage.
            val intent = remoteMessage.toIntent()
            Analytics.getInstance(context).handleRemoteMessage(context, intent)
        }

        fun onUserLogin(context: Context, userId: String) {
            Analytics.getInstance(context).onUserLogin(userId)
            SentryErrorReporter.getInstance().setUserId(userId)
        }

        fun onLogout(context: Context) {
            Analytics.getInstance(context).onLogout()
            SentryErrorReporter.getInstance().clearUser()
        }

        /**
         * Used when the device is no longer trusted; the user is cleared as on logout.
         */
        fun reset(context: Context) {
            onLogout(context)
        }
    }
}
