package com.taldevo.webphone.settings

/**
 * Opens the legal documents.
 */
interface SettingsLinkActions {
    fun openPrivacyPolicy()

    fun openTermsOfUse()

    fun openEula()
}
