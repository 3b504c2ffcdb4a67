package com.taldevo.webphone.permissions

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.webphone.permissions.request.PermissionRequestDispatcher

/**
 * The draw-over-other-apps permission. Requesting shows the system overlay screen for this app
 * through the dispatcher; changes are followed through the app-op.
 */
class OverlayPermission(
    private val context: Context,
    private val request: PermissionRequestDispatcher,
    private val permissionId: String,
    looper: Looper,
    private val permissionPriority: PermissionManager.Priority
) : PermissionManager.FeaturePermission {
    companion object {
        private const val TAG = "OverlayPermission"
    }

    private val handler = Handler(looper)
    private val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    private var opListener: AppOpsManager.OnOpChangedListener? = null

    override fun requestPermission(done: PermissionManager.PermissionCallback) {
        handler.post {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.packageName)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.launch(intent)
            done.call()
        }
    }

    override fun checkState(): PermissionManager.PermissionStatus =
        if (Settings.canDrawOverlays(context)) PermissionManager.PermissionStatus.Granted
        else PermissionManager.PermissionStatus.NotGranted

    override fun startWatching(changed: PermissionManager.PermissionCallback) {
        stopWatching()
        val listener = AppOpsManager.OnOpChangedListener { _, _ ->
            Logger.debug(TAG, "overlay permission changed")
            if (checkState() == PermissionManager.PermissionStatus.Granted) {
                request.hideAll()
            }
            changed.call()
        }
        opListener = listener
        appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, context.packageName, listener)
    }

    override fun stopWatching() {
        opListener?.let { appOps.stopWatchingMode(it) }
        opListener = null
    }

    override val id: String
        get() = permissionId
    override val priority: PermissionManager.Priority
        get() = permissionPriority
    override val refreshable: Boolean
        get() = true
}
