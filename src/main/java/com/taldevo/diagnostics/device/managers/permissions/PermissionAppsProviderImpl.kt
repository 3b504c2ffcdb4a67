package com.taldevo.diagnostics.device.managers.permissions

import android.content.Context
import android.content.pm.PackageManager
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.managers.app.AppInfo
import com.taldevo.diagnostics.device.managers.app.AppManager

/** The installed apps that request at least one permission. */
class PermissionAppsProviderImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker,
    private val appManager: AppManager
) : PermissionAppsProvider {

    override fun getPermissionApps(): List<AppInfo> {
        permissionChecker.requireFeature(DeviceOperation.GET_SPECIAL_PERMISSION)
        val packageManager = context.packageManager
        return appManager.getAppList().filter { app ->
            try {
                !packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions.isNullOrEmpty()
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
