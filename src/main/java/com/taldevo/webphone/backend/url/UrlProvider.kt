package com.taldevo.webphone.backend.url

import com.taldevo.log.Logger

/**
 * Every getter reads debugUrlSource first and falls back to mainUrlSource when that is empty, and
 * logs the value; the setters write debugUrlSource, so an empty value restores the main one.
 */
class UrlProvider(
    private val mainUrlSource: UrlStore,
    private val debugUrlSource: UrlStore
) {
    var idpUrl: String
        get() {
            val result = firstNonEmpty(debugUrlSource.getPrivacyUrl(), mainUrlSource.getPrivacyUrl())
            Logger.log(logTag, "getIdp: $result")
            return result
        }
        set(idpUrl) {
            debugUrlSource.setPrivacyUrl(idpUrl)
        }

    var phoneUrl: String
        get() {
            val result = firstNonEmpty(debugUrlSource.getTermsUrl(), mainUrlSource.getTermsUrl())
            Logger.log(logTag, "getPhone: $result")
            return result
        }
        set(phoneUrl) {
            debugUrlSource.setTermsUrl(phoneUrl)
        }

    var signalingUrl: String
        get() {
            val result = firstNonEmpty(debugUrlSource.getSupportUrl(), mainUrlSource.getSupportUrl())
            Logger.log(logTag, "getSignaling: $result")
            return result
        }
        set(signaling) {
            debugUrlSource.setSupportUrl(signaling)
        }

    /**
     * An empty value counts as missing, e.g. ("", "x") gives "x" and ("a", "x") gives "a".
     */
    private fun firstNonEmpty(value: String, fallback: String): String {
        return if (value.isNotEmpty()) value else fallback
    }

    companion object {
        const val logTag = "UrlProvider"
    }
}
