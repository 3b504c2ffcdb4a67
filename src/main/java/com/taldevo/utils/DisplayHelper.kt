package com.taldevo.utils

import android.app.ActivityManager

/**
 * Tells whether this app's process is in the foreground.
 */
class DisplayHelper {
    fun isAppInForeground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    fun isInForeground(): Boolean = isAppInForeground()
}
