package store

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The name some callers use for the resolver.
 */
typealias IntentHelper = StoreResolver

/**
 * Builds the intent that opens this app's page in the app store.
 */
class StoreResolver(private val context: Context) {

    /**
     * The market app's page when a market app can open it, else the store's web page.
     */
    fun getStoreIntent(): Intent {
        val packageName = context.packageName
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName))
        if (marketIntent.resolveActivity(context.packageManager) != null) {
            return marketIntent
        }
        return Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL + packageName))
    }

    companion object {
        private const val MARKET_URL = "market://details?id="
        private const val WEB_URL = "https://play.google.com/store/apps/details?id="
    }
}
