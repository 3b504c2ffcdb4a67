/*
 * Declares the welcome page's contract: the view shows errors, a loading state and a hint, and the
 * controller handles legal links, continue clicks and stopping.
 */
package com.taldevo.webphone.app.support.boarding.welcome

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportViewHost

class WelcomeContract {
    interface WelcomeView : SupportViewHost {
        fun showError(messageId: Int)
        fun setLoading(loading: Boolean)
        fun setHintVisible(visible: Boolean)
    }

    interface WelcomeController : SupportPage {
        fun openPrivacyPolicy()
        fun openTerms()
        fun onContinueClicked()
        fun onStop()
    }
}
