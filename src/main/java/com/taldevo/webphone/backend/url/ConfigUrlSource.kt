/*
 * Adapts ConfigProvider to UrlStore, mapping the support, privacy and terms slots onto its signal,
 * IdP and phone URLs; a missing stored value reads as an empty string.
 */
package com.taldevo.webphone.backend.url

import com.taldevo.webphone.config.ConfigProvider

class ConfigUrlSource(private val configProvider: ConfigProvider) : UrlStore {
    override fun getSupportUrl(): String {
        return configProvider.getSignalUrl() ?: ""
    }

    override fun setSupportUrl(url: String) {
        // Each setter writes straight through to the matching ConfigProvider entry.
        configProvider.setSignalUrl(url)
    }

    override fun getPrivacyUrl(): String {
        return configProvider.getIdpUrl() ?: ""
    }

    override fun setPrivacyUrl(url: String) {
        configProvider.setIdpUrl(url)
    }

    override fun getTermsUrl(): String {
        return configProvider.getPhoneUrl() ?: ""
    }

    override fun setTermsUrl(url: String) {
        configProvider.setPhoneUrl(url)
    }
}
