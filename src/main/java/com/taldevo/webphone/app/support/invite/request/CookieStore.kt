package com.taldevo.webphone.app.support.invite.request

import java.net.HttpCookie

class CookieStore {
    companion object {
        const val COOKIE_HEADER = "Cookie"
        const val ACCESS_TOKEN_COOKIE_NAME = "at_v2"
    }

    /**
     * Keyed by cookie name, so a later Set-Cookie with the same name replaces the earlier one.
     */
    private val cookies = mutableMapOf<String, HttpCookie>()

    /**
     * Get a copy of the 'at_v2' cookie, or null if it is missing or expired
     */
    fun getAccessTokenCookie(): HttpCookie? = cookies[ACCESS_TOKEN_COOKIE_NAME]?.let { getCookie ->
        if (getCookie.hasExpired()) {
            null
        } else {
            // Returns a clone so callers cannot change the stored cookie.
            getCookie.clone()
        }
    } as HttpCookie?

    /**
     * Get available cookies to be sent to the backend.
     */
    fun getUnexpiredCookies(): List<HttpCookie>? =
        cookies.values.filter { !it.hasExpired() }.map { it.clone() as HttpCookie }

    /**
     * Parse and store set cookie locally
     */
    fun storeCookies(headers: Map<String, List<String>>?) {
        // Lookup is case-sensitive, so only the exact key "Set-Cookie" is read; a null map leaves
        // the store unchanged.
        headers?.takeIf { it.containsKey("Set-Cookie") }?.get("Set-Cookie")?.let { setCookies ->
            val cookies = mutableListOf<HttpCookie>()
            setCookies.forEach {
                cookies.addAll(HttpCookie.parse(it))
            }
            cookies.forEach {
                this.cookies[it.name] = it
            }
        }
    }
}
