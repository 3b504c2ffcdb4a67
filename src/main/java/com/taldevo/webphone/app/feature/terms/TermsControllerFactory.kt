/*
 * Builds the TermsActions used by the terms text spans, backed by a link router created for the
 * given context.
 */
package com.taldevo.webphone.app.feature.terms

import android.content.Context
import com.taldevo.webphone.settings.LinkRouterFactory

object TermsControllerFactory {
    fun create(context: Context): TermsActions {
        val router = LinkRouterFactory.createRouter(context)
        return SettingsTermsController(router)
    }
}
