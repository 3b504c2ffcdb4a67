package com.taldevo.webphone.utils

import android.os.Build

/**
 * The phone's model and maker as the system reports them.
 */
object DeviceInfoUtils {

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER
}
