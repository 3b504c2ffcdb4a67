package com.taldevo.diagnostics.device.managers.app

/** An installed app as listed by [AppManager.getAppList]. */
data class AppInfo(
    val packageName: String,
    val name: String,
    val isSystemApp: Boolean,
    val isEnabled: Boolean,
    val uid: Int
)

/** What [AppManager.getAppInfo] adds to an [AppInfo]. */
data class AppDetails(
    val appInfo: AppInfo,
    val versionName: String?,
    val versionCode: Long,
    val firstInstallTime: Long,
    val lastUpdateTime: Long,
    val requestedPermissions: List<String>,
    val grantedPermissions: List<String>
)
