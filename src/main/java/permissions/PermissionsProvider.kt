package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.taldevo.common.services.permissions.PermissionChecks

/**
 * Checks the permissions a support call needs and asks the callback to request the missing ones.
 */
class PermissionsProvider(
    private val context: Context,
    private val callback: PermissionsCallback
) {
    companion object {
        private val BASIC_PERMISSIONS = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    fun hasBasicPermissions(): Boolean = BASIC_PERMISSIONS.all {
        context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestBasicPermissions(result: (Boolean) -> Unit) {
        callback.requestPermissions3(BASIC_PERMISSIONS, result)
    }

    fun hasOverlayPermission(): Boolean = PermissionChecks.hasOverlayPermission(context)

    fun requestOverlayPermission(result: () -> Unit) {
        callback.requestOverlayPermission(result)
    }
}
