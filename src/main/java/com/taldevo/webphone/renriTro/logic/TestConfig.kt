/*
 * Reads and writes numeric overrides in a private preferences file. The getters return null for
 * keys that were never set, so callers can fall back to their built-in defaults. The preferences
 * are fetched again on every access through prefs, using the application instance unless another
 * context is passed in.
 */
package com.taldevo.webphone.renriTro.logic

import android.content.Context
import android.content.SharedPreferences
import com.taldevo.webphone.WebPhoneApplication

/**
 * Test configuration values stored in shared preferences.
 */
class TestConfig(
    private val context: Context = WebPhoneApplication.instance
) {
    companion object {
        private const val PREFS_NAME = "test_config"
        const val KEY_PERSISTENCE_SHARE_ITEM_LIMIT = "persistence_share_item_limit"
        const val KEY_FEED_PENDING_REMINDER_DELAY = "feed_pending_reminder_delay"
        const val KEY_TIMEOUT_UPLOAD = "timeout_upload"
        const val KEY_TIMEOUT_DOWNLOAD = "timeout_download"
        const val KEY_EXPIRATION_FEED_ITEM_TIMEOUT = "expiration_feed_item_timeout"
    }

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The contains check separates an unset key from a stored 0. Reading a key that was stored
     * with a different type throws ClassCastException.
     */
    fun getIntOrNull(key: String): Int? {
        return if (prefs.contains(key)) {
            prefs.getInt(key, 0)
        } else {
            null
        }
    }

    fun getLongOrNull(key: String): Long? {
        return if (prefs.contains(key)) {
            prefs.getLong(key, 0)
        } else {
            null
        }
    }

    /**
     * apply updates the in-memory values at once and writes them to disk in the background, so a
     * read right afterwards sees the new value.
     */
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, time: Long) {
        prefs.edit().putLong(key, time).apply()
    }
}
