/*
 * Models an auto-start settings step that can be opened but not verified: its state is always
 * Granted, watching does nothing and it is never refreshable. Requesting posts work onto the
 * looper given at construction. That work opens the settings screen and then invokes the callback,
 * so the caller returns before either happens.
 */
package com.taldevo.webphone.permissions

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.setup.NotificationAccessChecker

class AutoStartPermission(
    private val context: Context,
    private val permissionId: String,
    private val permissionPriority: PermissionManager.Priority,
    looper: Looper
) : PermissionManager.FeaturePermission {
    companion object {
        private const val AutoStartPermissionTag = "AutoStartPermission"
    }

    /**
     * Bound to the supplied looper, so the settings launch and the callback run on that looper's
     * thread rather than the caller's.
     */
    private val handler: Handler = Handler(looper)

    /**
     * `done` runs once the settings screen has been opened.
     */
    override fun requestPermission(done: PermissionManager.PermissionCallback) {
        Logger.d(AutoStartPermissionTag, "requestPermission")

        // Open the settings screen on the handler's looper.
        handler.post {
            launchAutoStartSettings(this)
            done.call()
        }
    }

    private fun launchAutoStartSettings(permission: AutoStartPermission) {
        val intent = NotificationAccessChecker.settingsIntent
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. The flag is added to the intent obtained from
        // NotificationAccessChecker on every launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        permission.context.startActivity(intent)
    }

    override fun checkState(): PermissionManager.PermissionStatus {
        Logger.d(AutoStartPermissionTag, "getGrantedState")
        return PermissionManager.PermissionStatus.Granted
    }

    override fun startWatching(changed: PermissionManager.PermissionCallback) {
        // no-op
    }

    override fun stopWatching() {
        // no-op
    }

    override val id: String
        get() {
            Logger.d(AutoStartPermissionTag, "getId")
            return permissionId
        }
    override val priority: PermissionManager.Priority
        get() {
            Logger.d(AutoStartPermissionTag, "getPriority")
            return permissionPriority
        }
    override val refreshable: Boolean
        get() {
            Logger.d(AutoStartPermissionTag, "getRefreshable")
            return false
        }
}
