package com.taldevo.setup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.taldevo.webphone.AppPreferences

/**
 * Notification-listener access and the device quirks around it. Some vendors (Xiaomi) also
 * require auto-start to be allowed before a listener keeps running; on those the access is
 * "restricted" and the app guides the user through the vendor's screens.
 */
object NotificationAccessChecker {
    private const val RESTRICTED_MANUFACTURER = "xiaomi"

    /** The vendor's auto-start manager. */
    @JvmField
    val AUTOSTART_INTENT: Intent = createAutostartIntent()

    /** A fresh auto-start intent, for callers that add flags. */
    @JvmStatic
    val settingsIntent: Intent
        get() = createAutostartIntent()

    @JvmStatic
    val notificationAccessIntent: Intent
        get() = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)

    private fun createAutostartIntent(): Intent = Intent().setComponent(
        ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity"
        )
    )

    /** True on devices whose vendor restricts listeners (see the class comment). */
    @JvmStatic
    fun check(): Boolean = Build.MANUFACTURER.equals(RESTRICTED_MANUFACTURER, ignoreCase = true)

    @JvmStatic
    fun isAccessRestricted(context: Context): Boolean = check()

    @JvmStatic
    fun isAutoStartRequired(context: Context): Boolean = check()

    /** Restricted devices get the guided permission screen instead of the plain settings. */
    @JvmStatic
    fun shouldUsePermissionActivity(context: Context): Boolean = isAccessRestricted(context)

    @JvmStatic
    fun isNotificationAccessEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    /** True until the permissions onboarding has been completed. */
    @JvmStatic
    fun isInOnboarding(context: Context): Boolean = !AppPreferences.isPermissionsOnboarding(context)

    /** Doze (Android 6) is what battery optimisation exemption is about. */
    @JvmStatic
    fun isBatteryOptimizationRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** From Android 10 starting activities from the background needs the overlay permission. */
    @JvmStatic
    fun needsOverlayPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * The battery-optimisation exemption request for the package (the onboarding's battery step
     * opens it); appName is not part of the request.
     */
    @JvmStatic
    fun createReportIntent(packageName: String, appName: String): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
}
