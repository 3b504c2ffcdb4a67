package com.taldevo.diagnostics.apps

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import com.taldevo.diagnostics.apps.model.AppFilterOption
import com.taldevo.diagnostics.device.managers.app.AppInfo
import com.taldevo.diagnostics.device.managers.app.AppManagerImpl
import java.io.ByteArrayOutputStream

/**
 * The installed apps as the PackageManager lists them, their icons, and launching them.
 */
object AppsRegistry {

    fun getApps(context: Context, filter: AppFilterOption): List<AppInfo> {
        val packageManager = context.packageManager
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .map { AppManagerImpl.toAppInfo(packageManager, it) }
            .filter { filter == AppFilterOption.FILTER_WITH_SYSTEM || !it.isSystemApp }
            .sortedBy { it.name.lowercase() }
    }

    fun getVersionName(context: Context, packageName: String): String? = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * The app's icon as PNG bytes, or null when the package is not installed.
     */
    fun getIconPng(context: Context, packageName: String): ByteArray? {
        val drawable = try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.toByteArray()
        }
    }

    /**
     * Starts the app's launcher activity; false when it has none.
     */
    fun open(context: Context, packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
