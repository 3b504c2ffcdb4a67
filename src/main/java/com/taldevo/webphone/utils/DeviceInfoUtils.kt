package com.taldevo.webphone.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import com.taldevo.proto.rpc.services.info.ThemeType

/**
 * The phone's model and maker as the system reports them.
 */
object DeviceInfoUtils {

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /**
     * The name the user gave the device, else its model.
     */
    @JvmStatic
    fun getName(context: Context): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL

    /**
     * Dark when the system night mode is on.
     */
    @JvmStatic
    fun getTheme(context: Context): ThemeType =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            ThemeType.DARK
        } else {
            ThemeType.LIGHT
        }
}
