/*
 * Builds the controller for each support-flow page, combining the Context, permissions provider
 * and ConnectController given at construction with collaborators created anew on every call.
 * PageNavigator calls these methods whenever it builds a page, passing itself as the navigator,
 * and walks the pages list in order to choose which page to show. The ConnectionState object is
 * handed to both the Connect and Session presenters, so they observe the same connection state,
 * while everything else is built per call and not cached.
 */
package com.taldevo.webphone.app.support.navigation

import android.content.Context
import app.permissions.Analytics
import com.taldevo.webphone.app.support.DiscoverySupportManager
import com.taldevo.webphone.app.support.SupportIntentLauncher
import com.taldevo.webphone.app.support.aux_session.connection.ConnectionState
import com.taldevo.webphone.app.support.boarding.basic_permissions.BasicPermissionsContract
import com.taldevo.webphone.app.support.boarding.basic_permissions.BasicPermissionsPresenter
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionContract
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionPresenter
import com.taldevo.webphone.app.support.boarding.welcome.WelcomeContract
import com.taldevo.webphone.app.support.boarding.welcome.WelcomeControllerImpl
import com.taldevo.webphone.app.support.connect.ConnectContract
import com.taldevo.webphone.app.support.connect.ConnectController
import com.taldevo.webphone.app.support.connect.ConnectionDeviceFactory
import com.taldevo.webphone.app.support.connect.ConnectionStats
import com.taldevo.webphone.app.support.connect.ConnectPresenterImpl
import com.taldevo.webphone.app.support.session.SessionContract
import com.taldevo.webphone.app.support.session.SessionPresenter
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper
import com.taldevo.webphone.session.ControllerFactoryImpl
import com.taldevo.webphone.session.PeerNameRepositoryProvider
import com.taldevo.webphone.session.SessionFacadeImpl
import com.taldevo.webphone.session.SessionTaskFactory
import com.taldevo.webphone.settings.IntentLinkActions
import com.taldevo.webphone.settings.WebLinks
import com.taldevo.webphone.setup.SupportRequester
import com.taldevo.webrtc.DiscoveryClient
import permissions.PermissionsProvider

/**
 * The permissions provider and ConnectController are held for the factory's lifetime and reused by
 * every controller it creates.
 */
class ControllerFactory(
    private val context: Context,
    private val permissionsProvider: PermissionsProvider,
    private val scanRequest: ConnectController
) {

    /**
     * Each call builds a new support manager, discovery client, device and stats object, so a
     * presenter never shares these with an earlier one from this factory.
     */
    fun createConnectController(navigator: PageNavigator): ConnectContract.ConnectPresenter {
        val supportManager = DiscoverySupportManager(
            context,
            SupportRequester(
                context = context
            ),
            Analytics.getReporter(context)
        )

        val discoveryClient = DiscoveryClient(ControllerFactoryImpl(context))
        return ConnectPresenterImpl(
            navigator,
            supportManager,
            discoveryClient,
            ConnectionState,
            SupportIntentLauncher(context),
            scanRequest,
            ConnectionDeviceFactory.create(context),
            ConnectionStats()
        )
    }

    /**
     * Order matters: PageNavigator.onHome tries the pages in this sequence, so Session is checked
     * before Connect even though the Page enum declares them the other way round.
     */
    val pages: List<PageNavigator.Page> = listOf(
        PageNavigator.Page.Welcome,
        PageNavigator.Page.BasicPermissions,
        PageNavigator.Page.OverlayPermission,
        PageNavigator.Page.Session,
        PageNavigator.Page.Connect
    )

    fun createWelcomeController(navigator: PageNavigator): WelcomeContract.WelcomeController {
        return WelcomeControllerImpl(
            navigator,
            AnonymousAuthHelper(context),
            IntentLinkActions(context, WebLinks(context)),
            SessionTaskFactory.createSessionTask(context)
        )
    }

    /**
     * A new SessionFacadeImpl is made per call, but ConnectionState is the one shared object, so a
     * listener set on it by one presenter is seen by every holder of it.
     */
    fun createSessionController(navigator: PageNavigator): SessionContract.SessionController {
        return SessionPresenter(
            navigator,
            SessionFacadeImpl(),
            ConnectionState,
            PeerNameRepositoryProvider.createPeerNameRepository(context)
        )
    }

    /**
     * Both permission controllers receive the same provider instance passed to the factory.
     */
    fun createBasicPermissionsController(navigator: PageNavigator): BasicPermissionsContract.Controller {
        return BasicPermissionsPresenter(
            navigator,
            permissionsProvider
        )
    }

    fun createOverlayPermissionController(navigator: PageNavigator): OverlayPermissionContract.Controller {
        return OverlayPermissionPresenter(
            navigator,
            permissionsProvider
        )
    }

}
