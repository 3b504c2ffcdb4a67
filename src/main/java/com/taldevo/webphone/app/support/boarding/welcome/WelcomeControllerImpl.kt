/*
 * Drives the welcome page. A continue click goes home at once when the auth service reports a
 * signed-in state. Otherwise it runs the unpair task and requests a token, with the view's loading
 * state shown around the request. The token callback hides loading, then either navigates home or
 * reports the exception and shows an error message. The view is known only after attachAnalytics
 * supplies it, and view calls made before then do nothing.
 */
package com.taldevo.webphone.app.support.boarding.welcome

import com.hp.quickdrop.R
import com.taldevo.webphone.app.support.SupportViewHost
import com.taldevo.webphone.app.support.navigation.NavigationListener
import com.taldevo.webphone.backend.auth.AuthService
import com.taldevo.webphone.session.Executable
import com.taldevo.webphone.settings.SettingsLinkActions
import app.errorreporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WelcomeControllerImpl(
    navigator: NavigationListener,
    private val anonymousAuthHelper: AuthService,
    private val legalDocumentsLauncher: SettingsLinkActions,
    private val unpairTask: Executable
) : WelcomeContract.WelcomeController {
    /**
     * Stays null until attachAnalytics runs.
     */
    var view: WelcomeContract.WelcomeView? = null
    override var navigation: NavigationListener = navigator
    /**
     * The page counts as visible only when already signed in, and onContinueClicked uses the same
     * check to skip authentication.
     */
    override fun isVisible(): Boolean = anonymousAuthHelper.isSignedIn
    private fun startAnonymousAuth() {
        setProgressBarVisible(true)
        unpairTask.execute()
        anonymousAuthHelper.performTokenRequest { _, responseException ->
            setProgressBarVisible(false)
            if (responseException != null) {
                showAuthError(responseException)
            } else {
                navigation.onHome()
            }
        }
    }

    private fun showAuthError(ex: Exception) {
        ErrorReporter.getInstance().captureException(ex)
        view?.showError(R.string.auth_token_send_failed_error)
    }

    /**
     * Posts to the main dispatcher so the view update runs there whatever thread calls it,
     * including the token callback's.
     */
    private fun setProgressBarVisible(visible: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            view?.setLoading(visible)
        }
    }

    override fun openPrivacyPolicy() {
        legalDocumentsLauncher.openPrivacyPolicy()
    }

    override fun openTerms() {
        legalDocumentsLauncher.openTermsOfUse()
    }

    override fun onContinueClicked() {
        if (isVisible()) {
            navigation.onHome()
        } else {
            startAnonymousAuth()
        }
    }

    override fun onStop() {
        // do nothing
    }

    override fun attachAnalytics(view: SupportViewHost) {
        // This cast throws ClassCastException for any host that is not a WelcomeView.
        this.view = view as WelcomeContract.WelcomeView
    }
}
