package com.taldevo.webphone.permissions

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.report.analytics.Analytics

/**
 * Notification access: granted while this app is an enabled notification listener. The setting
 * is watched, and each change is recorded in analytics.
 */
class NotificationListenerPermission(
    private val context: Context,
    private val permissionId: String,
    private val permissionPriority: PermissionManager.Priority,
    private val analytics: Analytics,
    looper: Looper
) : PermissionManager.FeaturePermission {
    companion object {
        private const val TAG = "NotificationListenerPermission"
        private const val ENABLED_LISTENERS = "enabled_notification_listeners"
    }

    private val handler = Handler(looper)
    private var observer: ContentObserver? = null

    override fun requestPermission(done: PermissionManager.PermissionCallback) {
        handler.post {
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            done.call()
        }
    }

    override fun checkState(): PermissionManager.PermissionStatus =
        if (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)) {
            PermissionManager.PermissionStatus.Granted
        } else {
            PermissionManager.PermissionStatus.NotGranted
        }

    override fun startWatching(changed: PermissionManager.PermissionCallback) {
        stopWatching()
        val contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                val state = checkState()
                Logger.debug(TAG, "notification access changed: $state")
                analytics.track("notification_access", mapOf("state" to state.name))
                changed.call()
            }
        }
        observer = contentObserver
        context.contentResolver.registerContentObserver(
            Settings.Secure.getUriFor(ENABLED_LISTENERS), false, contentObserver
        )
    }

    override fun stopWatching() {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
    }

    override val id: String
        get() = permissionId
    override val priority: PermissionManager.Priority
        get() = permissionPriority
    override val refreshable: Boolean
        get() = true
}
