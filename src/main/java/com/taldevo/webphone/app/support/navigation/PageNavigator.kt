/*
 * Chooses which support page to show and builds a fresh view and controller pair for it,
 * delivering the pair through the onPageChanged callback. Controllers are created by
 * ControllerFactory with this navigator passed in, so their navigation calls come back to onHome
 * or onNext here. onPageChanged must be assigned before any navigation call.
 */
package com.taldevo.webphone.app.support.navigation

import android.content.Context
import android.view.LayoutInflater
import com.taldevo.log.Logger
import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportViewHost
import com.taldevo.webphone.app.support.boarding.basic_permissions.BasicPermissionsViewImpl
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionViewImpl
import com.taldevo.webphone.app.support.boarding.welcome.WelcomeViewImpl
import com.taldevo.webphone.app.support.connect.ConnectViewImpl
import com.taldevo.webphone.app.support.session.SessionViewImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PageNavigator(context: Context, private val controllerFactory: ControllerFactory) :
    NavigationListener {
    override fun onBack() {
        onHome()
    }

    /**
     * Builds each page in the factory's list in turn and emits the first whose controller's
     * isVisible() returns false, then stops; if every page reports true, nothing is emitted. For
     * example, if Welcome returns true and BasicPermissions false, the BasicPermissions pair is
     * emitted. Every page checked gets its own newly built view and controller.
     */
    override fun onHome() {
        Logger.debug(LOG_TAG, "navigateToNextPage")
        pages.forEach { page ->
            val pagePair = createPagePair(page)
            if (!pagePair.controller.isVisible()) {
                onPageChanged(pagePair)
                return
            }
        }
    }

    override fun onNext() {
        // Always moves to Session without checking visibility, posting the work on the main
        // dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            Logger.debug(LOG_TAG, "navigateToSessionPage")
            val pagePair = createPagePair(Page.Session)
            onPageChanged(pagePair)
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val pages = controllerFactory.pages


    enum class Page {
        Welcome,
        BasicPermissions,
        OverlayPermission,
        Connect,
        Session
    }

    data class PagePair(val view: SupportViewHost, val controller: SupportPage)

    /**
     * Lateinit: calling onHome, onBack or onNext before assigning this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onPageChanged: (PagePair) -> Unit

    private fun createPagePair(page: Page): PagePair {
        val view = createView(page)
        val controller = createController(page)
        return PagePair(view, controller)
    }

    private fun createController(page: Page): SupportPage {
        return when (page) {
            Page.Welcome -> controllerFactory.createWelcomeController(this)
            Page.Session -> controllerFactory.createSessionController(this)
            Page.BasicPermissions -> controllerFactory.createBasicPermissionsController(this)
            Page.OverlayPermission -> controllerFactory.createOverlayPermissionController(this)
            Page.Connect -> controllerFactory.createConnectController(this)
        }
    }

    private fun createView(page: Page): SupportViewHost {
        return when (page) {
            Page.Welcome -> WelcomeViewImpl(this.inflater)
            Page.Session -> SessionViewImpl(this.inflater)
            Page.BasicPermissions -> BasicPermissionsViewImpl(this.inflater)
            Page.OverlayPermission -> OverlayPermissionViewImpl(this.inflater)
            Page.Connect -> ConnectViewImpl(this.inflater)
        }
    }

    companion object {
        private const val LOG_TAG = "Navigator"
    }
}
