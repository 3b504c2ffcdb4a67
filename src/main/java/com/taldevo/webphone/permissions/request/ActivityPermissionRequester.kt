/*
 * Requests runtime permissions through the AndroidX multiple-permissions contract and routes the
 * result to one of three callbacks. requestPermissions returns early when every permission is
 * already held; otherwise it stores the callbacks in fields and launches the request. The
 * registered result handler reads those fields, so each new request replaces the callbacks of the
 * previous one. The launcher is registered during construction, which AndroidX allows only before
 * the caller reaches the STARTED lifecycle state.
 */
package com.taldevo.webphone.permissions.request

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.taldevo.webphone.permissions.PermissionUtils
import com.taldevo.webphone.utils.emptyToNull

class ActivityPermissionRequester(
    activity: Activity,
    activityResultCaller: ActivityResultCaller
) :
    PermissionRequester {
    private val context = activity.applicationContext

    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        activityResultCaller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            onPermissionsResult(
                activity,
                this,
                permissions
            )
        }

    private var deniedCallback: (() -> Unit)? = null
    private var allGrantedCallback: (() -> Unit)? = null
    private var blockedCallback: (() -> Unit)? = null

    companion object {
        /**
         * The checks run in order and the first match wins. A true result from
         * PermissionUtils.needsRationaleFlags selects blocked even if some permissions were
         * granted. All-granted needs a non-empty map in which every value is true.
         */
        private fun onPermissionsResult(
            activity: Activity,
            requester: ActivityPermissionRequester,
            permissions: Map<String, Boolean>
        ) {
            if (PermissionUtils.needsRationaleFlags(
                    activity,
                    permissions.keys.toTypedArray(),
                    permissions.values.toBooleanArray()
                )
            ) {
                requester.blockedCallback?.invoke()
            } else if (permissions.values.emptyToNull()?.all { it } == true) {
                requester.allGrantedCallback?.invoke()
            } else {
                requester.deniedCallback?.invoke()
            }
        }
    }
    /**
     * Checks against the application context; an empty array returns true.
     */
    override fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    override fun requestPermissions(
        permissions: Array<String>,
        onAllGranted: (() -> Unit)?,
        onDenied: (() -> Unit)?,
        onNeverAsk: (() -> Unit)?
    ) {
        // In the fast path the stored callbacks are left as they were and no launcher request is
        // made.
        if (hasPermissions(permissions)) {
            onAllGranted?.invoke()
            return
        }
        // These overwrite any callbacks from an earlier request that has not finished, so only the
        // latest request's callbacks fire.
        this.deniedCallback = onDenied
        this.blockedCallback = onNeverAsk
        this.allGrantedCallback = onAllGranted

        permissionLauncher.launch(permissions)
    }
}
