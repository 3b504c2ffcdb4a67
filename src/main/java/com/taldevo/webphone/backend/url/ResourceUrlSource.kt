/*
 * Supplies fixed URLs from Android string resources for the support and terms slots; the privacy
 * slot always reads empty and every setter ignores its argument.
 */
package com.taldevo.webphone.backend.url

import android.content.res.Resources
import com.hp.quickdrop.R

class ResourceUrlSource(private val resources: Resources) : UrlStore {
    override fun getSupportUrl(): String {
        return resources.getString(R.string.BASE_URL)
    }

    override fun setSupportUrl(url: String) {
    }

    override fun getPrivacyUrl(): String {
        return ""
    }

    override fun setPrivacyUrl(url: String) {
    }

    override fun getTermsUrl(): String {
        return resources.getString(R.string.BASE_URL_PHONE)
    }

    override fun setTermsUrl(url: String) {
    }
}
