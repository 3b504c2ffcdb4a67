package com.taldevo.webphone.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.core.content.ContextCompat
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.webphone.permissions.request.PermissionRequestDispatcher

/**
 * Granted while every one of the runtime permissions is held. Requesting opens
 * PermissionRequestActivity, whose answer comes back through a Messenger and counts as a change.
 */
class AndroidRuntimePermission(
    private val context: Context,
    private val permissionId: String,
    private val permissionPriority: PermissionManager.Priority,
    private val permissions: Array<String>,
    private val request: PermissionRequestDispatcher,
    looper: Looper
) : PermissionManager.FeaturePermission {
    companion object {
        private const val TAG = "AndroidRuntimePermission"
    }

    private var changed: PermissionManager.PermissionCallback? = null
    private val handler = Handler(looper) { message: Message ->
        Logger.debug(TAG, "request result ${message.what} for $permissionId")
        request.hideAll()
        changed?.call()
        true
    }

    override fun requestPermission(done: PermissionManager.PermissionCallback) {
        handler.post {
            val bundle = Bundle()
            bundle.putBinder(PermissionRequestActivity.ExtraKeys.listenerExtraKey, Messenger(handler).binder)
            bundle.putStringArray(PermissionRequestActivity.ExtraKeys.permissionExtraKey, permissions)
            val intent = Intent(context, PermissionRequestActivity::class.java)
            intent.putExtra(PermissionRequestActivity.ExtraKeys.requestExtraKey, bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.launch(intent)
            done.call()
        }
    }

    override fun checkState(): PermissionManager.PermissionStatus {
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        return if (granted) PermissionManager.PermissionStatus.Granted else PermissionManager.PermissionStatus.NotGranted
    }

    override fun startWatching(changed: PermissionManager.PermissionCallback) {
        handler.post { this.changed = changed }
    }

    override fun stopWatching() {
        handler.post { changed = null }
    }

    override val id: String
        get() = permissionId
    override val priority: PermissionManager.Priority
        get() = permissionPriority
    /** Runtime permissions can be changed in the system settings without telling us. */
    override val refreshable: Boolean
        get() = true
}
