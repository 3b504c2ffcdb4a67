/*
 * Decides when the overlay-permission page can be left. isVisible reports whether the provider
 * already holds the overlay permission. checkPermissions navigates home at once when it is held;
 * otherwise it asks the provider and checks again in the callback.
 */
package com.taldevo.webphone.app.support.boarding.overlay_permission

import com.taldevo.webphone.app.support.SupportViewHost
import com.taldevo.webphone.app.support.navigation.NavigationListener
import permissions.PermissionsProvider

class OverlayPermissionPresenter(
    navigator: NavigationListener,
    private val permissionsProvider: PermissionsProvider
) : OverlayPermissionContract.Controller {

    private lateinit var view: OverlayPermissionContract.View

    override var navigation: NavigationListener = navigator

    private fun proceedIfGranted() {
        // Takes no result from the request callback. Navigation depends only on a fresh
        // hasOverlayPermission check, so a denied request leaves the page showing.
        if (isVisible()) {
            navigation.onHome()
        }
    }

    override fun checkPermissions() {
        if (isVisible()) {
            navigation.onHome()
        } else {
            permissionsProvider.requestOverlayPermission {
                proceedIfGranted()
            }
        }
    }

    override fun isVisible(): Boolean = permissionsProvider.hasOverlayPermission()

    override fun attachAnalytics(view: SupportViewHost) {
        this.view = view as OverlayPermissionContract.View
    }
}
