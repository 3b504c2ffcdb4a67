/*
 * Picks the link handler by locale: BrowserLinkActions under a Chinese locale, IntentLinkActions
 * otherwise, each built with a WebLinks on the same context.
 */
package com.taldevo.webphone.settings

import android.content.Context
import com.taldevo.webphone.utils.LocaleHelper

object LinkRouterFactory {
    fun createRouter(context: Context): SettingsLinkActions =
        if (LocaleHelper().isChineseLocale()) {
            BrowserLinkActions(context, WebLinks(context))
        } else {
            IntentLinkActions(context, WebLinks(context))
        }
}
