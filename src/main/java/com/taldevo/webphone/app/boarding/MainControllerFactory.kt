/*
 * Builds a MainController whose collaborators are all created from one Context, except the
 * permission requester, which the factory itself receives. Each createPresenter call constructs
 * new collaborators, apart from the pairing manager taken from PairingManagerImpl.getInstance and
 * whatever the static factory methods return. One DefaultPairingStore and one session task go to
 * both the pairing manager and the controller, so both work against the same store instance.
 */
package com.taldevo.webphone.app.boarding

import android.content.Context
import com.taldevo.webphone.app.boarding.onboarding.ContextTroubleshootingLauncher
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory
import com.taldevo.webphone.app.launch.validate.RedirectResolver
import com.taldevo.webphone.applicationServices.ServiceSessionController
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.pairing.PairingManagerImpl
import com.taldevo.webphone.session.ControllerFactoryImpl
import com.taldevo.webphone.session.SessionFacadeImpl
import com.taldevo.webphone.session.SessionTaskFactory
import com.taldevo.webphone.settings.LinkRouterFactory
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webrtc.DiscoveryClient
import app.boarding.wiring.BoardingFactory
import reporting.AnalyticsProvider
import app.permissions.request.PermissionRequester

class MainControllerFactory(
    private val activityTaskProvider: PermissionRequester,
) {
    fun createPresenter(context: Context): BoardingContract.BoardingPresenter {
        // Created first because the pairing manager and the controller both receive it; the
        // controller runs it after a successful account fetch.
        val unpairTask = SessionTaskFactory.createSessionTask(context)
        val pairConfig = DefaultPairingStore()
        val networkChangeChecker = NetworkChangeChecker(context)
        val pairStatus = PairingManagerImpl.getInstance(pairConfig, unpairTask)
        val controllerFactory = ControllerFactoryImpl(context)
        // Uses a controller factory built from the same context.
        val discoveryClient = DiscoveryClient(controllerFactory)
        val session = SessionFacadeImpl()
        val analytics = AnalyticsProvider.getAnalytics(context)
        val serviceIntentLauncher = ServiceSessionController(context)
        val legalDocumentsLauncher = LinkRouterFactory.createRouter(context)
        val permissionsProvider = BoardingFactory.createSessionStore(context)
        val deepLinkParser = RedirectResolver(context)
        val troubleshootingLauncher = ContextTroubleshootingLauncher(context)
        val directoryLauncher = StorageDirectoryFactory.create(context)
        // Arguments are positional, so their order must match the MainController constructor, e.g.
        // pairStatus second and unpairTask last.
        return MainController(
            networkChangeChecker,
            pairStatus,
            discoveryClient,
            session,
            analytics,
            serviceIntentLauncher,
            legalDocumentsLauncher,
            activityTaskProvider,
            permissionsProvider,
            pairConfig,
            deepLinkParser,
            troubleshootingLauncher,
            directoryLauncher,
            unpairTask,
        )
    }
}
