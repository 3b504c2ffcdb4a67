/*
 * Supplies the URLs that settings screens open for privacy, terms, about, permissions and
 * licenses. When DeviceUtils reports redirects enabled, the privacy, terms and about links are
 * formed by appending a viewer/redirect subpath to the BASE_URL_API string resource. Otherwise
 * each comes from its own fixed string resource. Privacy also uses its fixed resource under a
 * Chinese locale, even with redirects on. Permissions and licenses links always come straight from
 * resources.
 */
package com.taldevo.webphone.settings

import android.content.Context
import com.hp.quickdrop.R
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.LocaleHelper

class WebLinks(private val context: Context) {
    companion object {
        /**
         * These paths have no leading slash, so a joined URL has a slash before them only if
         * BASE_URL_API ends with one.
         */
        private const val REDIRECT_PATH = "viewer/redirect"
        private const val PRIVACY_PATH = "$REDIRECT_PATH/privacy"
        private const val TERMS_PATH = "$REDIRECT_PATH/terms"
        private const val ABOUT_PATH = "$REDIRECT_PATH/about"
    }

    fun getPrivacyPolicyLink(): String {
        return if (DeviceUtils.isRedirectEnabled() && !LocaleHelper().isChineseLocale()) buildString {
            append(context.getString(R.string.BASE_URL_API))
            append(PRIVACY_PATH)
        } else context.getString(R.string.privacy_policy_link)
    }

    fun getTermsOfUseLink(): String {
        return if (DeviceUtils.isRedirectEnabled()) buildString {
            append(context.getString(R.string.BASE_URL_API))
            append(TERMS_PATH)
        } else context.getString(R.string.terms_of_use_link)
    }

    fun getPermissionsLink(): String {
        return context.getString(R.string.permissions_link)
    }

    fun getAboutLink(): String {
        return if (DeviceUtils.isRedirectEnabled()) buildString {
            append(context.getString(R.string.BASE_URL_API))
            append(ABOUT_PATH)
        } else context.getString(R.string.about_link)
    }

    fun getOpenSourceLicensesLink(): String {
        return context.getString(R.string.open_source_licenses_link)
    }
}
