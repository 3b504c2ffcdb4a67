package com.taldevo.webphone.settings

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens each link in a browser app, not in another app that claims the address.
 */
class BrowserLinkActions(context: Context, webLinks: WebLinks) : IntentLinkActions(context, webLinks) {

    override fun createIntent(uri: Uri): Intent = super.createIntent(uri).apply {
        selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
    }
}
