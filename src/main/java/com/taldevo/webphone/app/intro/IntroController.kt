/*
 * Implements IntroView by routing its callbacks to analytics, authentication, a legal-link router
 * and a directory refresher. It holds an IntroPresenter that setPresenter stores and showWelcome
 * clears. showLoading is the main path: it logs the tap and, when offline, calls onNext and stops.
 * Otherwise, in a main-dispatcher coroutine, it calls onBack, awaits auth, and then either invokes
 * the success callback or shows the signup failure.
 */
package com.taldevo.webphone.app.intro

import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.login.auth.AuthRequest
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryView
import com.taldevo.webphone.settings.SettingsLinkActions
import com.taldevo.webphone.utils.NetworkChangeChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IntroController(
    private val authRequest: AuthRequest,
    private val networkChangeChecker: NetworkChangeChecker,
    private val analyticsReport: AnalyticsReport,
    private val legalDocumentLauncher: SettingsLinkActions,
    private val directoryLauncher: StorageDirectoryView,
    private val authSuccessCallback: () -> Unit
) : IntroView {
    companion object {
        const val TAG = "IntroController"
    }

    /**
     * Every use goes through ?., so calls made before setPresenter or after showWelcome are
     * skipped.
     */
    private var view: IntroPresenter? = null
    override fun showWelcome() {
        view = null
    }

    override fun showLoading() {
        analyticsReport.sendEvent(AnalyticsEvent.ConnectToPcTapped)
        if (!networkChangeChecker.isConnected()) {
            view?.onNext()
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            view?.onBack()
            val isAuthenticated = authRequest.auth()
            // Continue is enabled only when auth returned false.
            view?.setContinueEnabled(!isAuthenticated)
            if (isAuthenticated) {
                authSuccessCallback.invoke()
            } else {
                view?.showSignupFailed()
            }
        }
    }

    override fun hideLoading() {
        legalDocumentLauncher.openPrivacyPolicy()
    }

    override fun showError() {
        directoryLauncher.refresh()
    }

    override fun setPresenter(view: IntroPresenter) {
        // The event is sent before the presenter is stored.
        analyticsReport.sendEvent(AnalyticsEvent.WelcomeScreenShown)
        this.view = view
    }

    override fun finish() {
        legalDocumentLauncher.openTermsOfUse()
    }
}
