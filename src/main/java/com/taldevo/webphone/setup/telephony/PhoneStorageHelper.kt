/*
 * Stores and reads phone numbers through AppPreferences and keeps two values apart:
 * savePhoneNumber, clearState and getStoredNumber work on the confirmed number, while
 * saveSmsNumber, resetState and getStoredToken work on the temporary one.
 */
package com.taldevo.webphone.setup.telephony

import android.content.Context
import com.taldevo.webphone.AppPreferences

class PhoneStorageHelper(private val appContext: Context) {
    fun savePhoneNumber(phoneNumber: String) {
        AppPreferences.setPhoneNumber(appContext, phoneNumber)
    }

    fun saveSmsNumber(phoneNumber: String) {
        AppPreferences.setTempPhoneNumber(appContext, phoneNumber)
    }

    fun resetState() {
        AppPreferences.clearTempPhoneNumber(appContext)
    }

    fun clearState() {
        AppPreferences.clearPhoneNumber(appContext)
    }

    fun getStoredNumber(): String? {
        return AppPreferences.getPhoneNumber(appContext)
    }

    fun getStoredToken(): String? {
        return AppPreferences.getTempPhoneNumber(appContext)
    }
}
