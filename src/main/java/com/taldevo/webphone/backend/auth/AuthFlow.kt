package com.taldevo.webphone.backend.auth

import android.content.Context
import com.taldevo.log.Logger
import com.taldevo.webphone.backend.url.UrlProvider

/**
 * Anonymous sign-in against the IdP the UrlProvider names. Tokens of an earlier IdP are dropped
 * first (AnonymousAuthHelper does this when the configuration has changed).
 */
class AuthFlow private constructor(
    private val context: Context,
    private val urlProvider: UrlProvider
) {
    fun start() {
        Logger.info(TAG, "start, idp: ${urlProvider.idpUrl}")
        val authHelper = AnonymousAuthHelper(context)
        authHelper.performTokenRequest { _, exception ->
            if (exception != null) {
                Logger.error(TAG, "sign-in failed", exception)
            } else {
                Logger.info(TAG, "signed in")
            }
            authHelper.dispose()
        }
    }

    companion object {
        private const val TAG = "AuthFlow"

        @JvmStatic
        fun create(context: Context, urlProvider: UrlProvider): AuthFlow = AuthFlow(context, urlProvider)
    }
}
