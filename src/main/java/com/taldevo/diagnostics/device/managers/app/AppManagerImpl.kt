package com.taldevo.diagnostics.device.managers.app

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.taldevo.diagnostics.device.PackageException
import com.taldevo.diagnostics.device.managers.permissions.PackageManagerValidator
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker

/** Lists the installed apps and describes one of them through the PackageManager. */
class AppManagerImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker
) : AppManager {

    override fun getAppList(): List<AppInfo> {
        val packageManager = context.packageManager
        PackageManagerValidator(packageManager).validate()
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA).map {
            toAppInfo(packageManager, it)
        }
    }

    override fun getAppInfo(context: Context, appInfo: AppInfo): AppDetails {
        val packageManager = context.packageManager
        PackageManagerValidator(packageManager).validate()
        val packageInfo: PackageInfo = try {
            packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            throw PackageException("Package not found: ${appInfo.packageName}", e)
        }
        val requested = packageInfo.requestedPermissions?.toList() ?: emptyList()
        val flags = packageInfo.requestedPermissionsFlags
        val granted = requested.filterIndexed { i, _ ->
            flags != null && i < flags.size && flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
        }
        @Suppress("DEPRECATION")
        val versionCode = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        return AppDetails(
            appInfo,
            packageInfo.versionName,
            versionCode,
            packageInfo.firstInstallTime,
            packageInfo.lastUpdateTime,
            requested,
            granted
        )
    }

    companion object {
        fun toAppInfo(packageManager: PackageManager, info: ApplicationInfo) = AppInfo(
            info.packageName,
            packageManager.getApplicationLabel(info).toString(),
            info.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0,
            info.enabled,
            info.uid
        )
    }
}
