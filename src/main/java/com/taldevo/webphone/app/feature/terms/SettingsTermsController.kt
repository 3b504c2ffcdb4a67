/*
 * Adapts TermsActions to the settings link router: acceptTerms opens the terms of use,
 * declineTerms opens the EULA, and showTerms opens the privacy policy.
 */
package com.taldevo.webphone.app.feature.terms

import com.taldevo.webphone.settings.SettingsLinkActions

class SettingsTermsController(
    private val legalDocumentsLauncher: SettingsLinkActions
) : TermsActions {
    override fun acceptTerms() {
        legalDocumentsLauncher.openTermsOfUse()
    }

    override fun declineTerms() {
        legalDocumentsLauncher.openEula()
    }

    override fun showTerms() {
        legalDocumentsLauncher.openPrivacyPolicy()
    }
}
