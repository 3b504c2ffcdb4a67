/*
 * Builds an IntroController from a Context, creating fresh helpers and launchers on every
 * createController call. The constructor's authSuccessCallback is passed through unchanged, and
 * the result is returned typed as IntroView.
 */
package com.taldevo.webphone.app.intro

import android.content.Context
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.login.auth.AuthRequest
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.settings.LinkRouterFactory
import com.taldevo.webphone.setup.telephony.PhoneStorageHelper
import com.taldevo.webphone.utils.NetworkChangeChecker

class IntroControllerFactory(private val authSuccessCallback: () -> Unit) {
    fun createController(context: Context): IntroView {
        val networkChangeChecker = NetworkChangeChecker(context)
        val backendAuthHelper = AnonymousAuthHelper(context)
        val phoneStorageHelper = PhoneStorageHelper(context)
        val defaultPairingStore = DefaultPairingStore()
        // AuthRequest combines the anonymous backend auth helper, the phone storage helper and a
        // new pairing store, all created just above.
        val authRequest = AuthRequest(
            backendAuthHelper,
            phoneStorageHelper,
            defaultPairingStore
        )

        // The analytics report is obtained for this context through getAnalyticsReport.
        val analyticsReport: AnalyticsReport = app
            .permissions
            .Analytics
            .getAnalyticsReport(context)

        val legalDocumentLauncher = LinkRouterFactory.createRouter(context)

        val directoryLauncher = StorageDirectoryFactory.create(context)

        // Arguments are positional and must follow IntroController's constructor order: auth,
        // network checker, analytics, legal router, directory launcher, then the callback.
        return IntroController(
            authRequest,
            networkChangeChecker,
            analyticsReport,
            legalDocumentLauncher,
            directoryLauncher,
            authSuccessCallback
        )
    }
}
