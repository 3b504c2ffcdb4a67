/*
 * Reads integer values from Android's system settings through the given ContentResolver, under the
 * key names kept in the companion object.
 */
package com.taldevo.adb

import android.content.ContentResolver
import android.provider.Settings

class ContentResolverSettings(private val contentResolver: ContentResolver) : AdbSettings {
    companion object {
        const val logLevelKey = "taldevo_loglevel"
        const val rtcLogLevelKey = "taldevo_rtc_loglevel"
        const val enableGcTestKey = "enable_gc_test"
        const val smsSkipRefKey = "taldevo_sms_skip_ref"
        const val debugMenuKey = "taldevo_debug_menu"
        const val relayFileSizeLimitKey = "taldevo_relay_file_size_limit_mb"
    }

    /**
     * Returns default when the key is absent or its stored value cannot be parsed as an int.
     */
    override fun getInt(key: String, default: Int): Int {
        return Settings.System.getInt(contentResolver, key, default)
    }
}
