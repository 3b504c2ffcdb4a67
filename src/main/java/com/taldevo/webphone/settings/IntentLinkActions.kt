package com.taldevo.webphone.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taldevo.log.Logger

/**
 * Opens each link with a view intent, in whichever app handles it.
 */
open class IntentLinkActions(private val context: Context, private val webLinks: WebLinks) : SettingsLinkActions {

    override fun openPrivacyPolicy() = open(webLinks.getPrivacyPolicyLink())

    override fun openTermsOfUse() = open(webLinks.getTermsOfUseLink())

    /**
     * The end-user license agreement is the terms of use.
     */
    override fun openEula() = open(webLinks.getTermsOfUseLink())

    protected open fun createIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)

    private fun open(link: String) {
        val intent = createIntent(Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(TAG, "no activity to open $link", e)
        }
    }

    companion object {
        private const val TAG = "IntentLinkActions"
    }
}
