/*
 * Stores the remote-connect flow's settings. Per-step completion flags and terms acceptance live
 * in private SharedPreferences, and the cached state, device name, session id and share items are
 * held only in memory. Preferences are looked up on each access through
 * WebPhoneApplication.instance, so that instance must exist before any of these members is read.
 */
package com.taldevo.webphone.app.remote_connect

import android.content.Context
import android.content.SharedPreferences
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.renriTro.model.ShareItem
import app.contacts.ContactInfo

object RemoteConfig {

    private const val PREFS_NAME = "remote_config"
    private const val TERMS_ACCEPTED_KEY = "terms_accepted"

    private val context: Context get() = WebPhoneApplication.instance
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var cachedState: ContactInfo? = null
    var cachedDeviceName: String? = null
    var cachedSessionId: String? = null
    var cachedShareItems: List<ShareItem>? = null
    val isSetupComplete get() = AppPreferences.isWelcomeOnboardingDone(context)
    val isTermsAccepted get() = preferences.getBoolean(TERMS_ACCEPTED_KEY, false)

    /**
     * A step's flag is stored under its enum constant name, so renaming a constant loses its
     * stored completion and the step counts as not done again.
     */
    fun isPageCompleted(page: RemoteConnectView.RemoteConnectStep) =
        preferences.getBoolean(page.name, false)

    private fun putPreference(key: String, value: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isPageCompleted already sees the new value.
        preferences.edit().putBoolean(key, value).apply()
    }

    fun setPageCompleted(
        page: RemoteConnectView.RemoteConnectStep,
        value: Boolean
    ) = putPreference(page.name, value)

    fun setTermsAccepted(value: Boolean) {
        putPreference(TERMS_ACCEPTED_KEY, value)
    }
}
