/*
 * Implements PairingDataStore by reading and writing pairing values through a ConfigProvider built
 * from the application context.
 */
package com.taldevo.webphone.services.pairing

import android.text.TextUtils
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.config.ConfigProvider

class DefaultPairingStore(
) : PairingDataStore {
    /**
     * Built when the store is constructed, so WebPhoneApplication.instance must already be set by
     * then.
     */
    private var preferences = ConfigProvider(WebPhoneApplication.instance.applicationContext)

    override fun getDeviceId(): String? {
        return preferences.getPairingClientId()
    }

    override fun getPairingCode(): String {
        return preferences.getPeerName2()
    }

    override fun setDeviceName(peerName: String) {
        preferences.setPeerName(peerName)
    }

    /**
     * Paired means the stored client id is neither null nor empty, since TextUtils.isEmpty returns
     * true for both.
     */
    override fun isPaired(): Boolean {
        return TextUtils.isEmpty(preferences.getPairingClientId()).not()
    }

    /**
     * Writes the same client id that getDeviceId returns and isPaired checks.
     */
    override fun setToken(token: String?) {
        preferences.setPairingClientId(token)
    }
}
