package com.taldevo.diagnostics.device.managers.permissions

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.MissingPermissionException

/**
 * Grants an operation when the permissions it needs are held. Operations that read usage data
 * also need the usage-access app op.
 */
class PermissionCheckerImpl(private val context: Context) : PermissionChecker {

    private val enabled = mutableSetOf<DeviceOperation>()

    private fun requiredPermissions(operation: DeviceOperation): List<String> = when (operation) {
        DeviceOperation.GET_NETWORK_INFO -> listOf(Manifest.permission.ACCESS_NETWORK_STATE)
        DeviceOperation.GET_FOLDERS_INFO -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> emptyList()
    }

    private fun needsUsageAccess(operation: DeviceOperation) =
        operation == DeviceOperation.GET_STORAGE_DETAILED_INFO

    private fun hasUsageAccess(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    private fun isGranted(operation: DeviceOperation): Boolean =
        requiredPermissions(operation).all {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        } && (!needsUsageAccess(operation) || hasUsageAccess())

    @Synchronized
    override fun hasFeature(operation: DeviceOperation): Boolean {
        if (!isGranted(operation)) {
            enabled.remove(operation)
            return false
        }
        enabled.add(operation)
        return true
    }

    @Synchronized
    override fun enableFeature(operation: DeviceOperation) {
        if (!isGranted(operation)) {
            throw MissingPermissionException("Missing permission for $operation")
        }
        enabled.add(operation)
    }
}

/** Throws unless the operation is allowed now. */
fun PermissionChecker.requireFeature(operation: DeviceOperation) {
    if (!hasFeature(operation)) {
        throw MissingPermissionException("Missing permission for $operation")
    }
}
