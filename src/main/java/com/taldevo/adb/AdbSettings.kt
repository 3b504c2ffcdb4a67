package com.taldevo.adb

/**
 * Integer settings that can be set from adb.
 */
interface AdbSettings {
    fun getInt(key: String, default: Int): Int
}
