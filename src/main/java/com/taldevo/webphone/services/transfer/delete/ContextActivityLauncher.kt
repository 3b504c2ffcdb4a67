/*
 * Starts each intent it is given as an activity, straight from the context it was built with.
 */
package com.taldevo.webphone.services.transfer.delete

import android.content.Context
import android.content.Intent

class ContextActivityLauncher(private val context: Context) : IntentCallback {
    override fun onIntent(intent: Intent) {
        context.startActivity(intent)
    }
}
