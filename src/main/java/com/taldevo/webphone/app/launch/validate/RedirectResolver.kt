/*
 * Classifies an intent as SCAN when its data URI host contains the configured host string, and as
 * NO_REDIRECTION otherwise.
 */
package com.taldevo.webphone.app.launch.validate

import android.content.Context
import android.content.Intent
import com.hp.quickdrop.R

class RedirectResolver(private val context: Context) : IntentValidator {

    /**
     * Dropping a leading asterisk turns a wildcard host into a plain substring.
     */
    private val hostPattern = context.getString(R.string.url_host).removePrefix("*")

        override fun validate(intent: Intent?): ValidateResult {
        // A missing intent, URI or host gives NO_REDIRECTION.
        return if (intent?.data?.host?.contains(hostPattern) == true) {
            ValidateResult.SCAN
        } else {
            ValidateResult.NO_REDIRECTION
        }
    }
}
