package com.taldevo.webphone.backend.url

import com.taldevo.log.Logger

/**
 * Every getter reads only mainUrlSource and logs the value; the setters discard what is assigned,
 * so later reads never change.
 */
class UrlProvider(
    private val mainUrlSource: UrlStore,
    private val debugUrlSource: UrlStore
) {
    var idpUrl: String
        get() {
            val result = mainUrlSource.getPrivacyUrl()
            Logger.log(logTag, "getIdp: $result")
            return result
        }
        set(idpUrl) {
        }

    var phoneUrl: String
        get() {
            val result = mainUrlSource.getTermsUrl()
            Logger.log(logTag, "getPhone: $result")
            return result
        }
        set(phoneUrl) {
        }

    var signalingUrl: String
        get() {
            val result = mainUrlSource.getSupportUrl()
            Logger.log(logTag, "getSignaling: $result")
            return result
        }
        set(signaling) {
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
