/*
 * Decides when the basic-permissions page can be left. isVisible reports whether the provider
 * already holds the basic permissions. checkPermissions navigates home at once when they are held;
 * otherwise it asks the provider and leaves the decision to proceedIfGranted in the callback.
 */
package com.taldevo.webphone.app.support.boarding.basic_permissions

import com.taldevo.webphone.app.support.SupportViewHost
import com.taldevo.webphone.app.support.navigation.NavigationListener
import permissions.PermissionsProvider

class BasicPermissionsPresenter(
    navigator: NavigationListener,
    private val permissionsProvider: PermissionsProvider
) : BasicPermissionsContract.Controller {

    private lateinit var view: BasicPermissionsContract.View

    override var navigation: NavigationListener = navigator

    private fun proceedIfGranted(granted: Boolean) {
        // Navigates home only if the callback reports a grant and a fresh check still finds the
        // permissions held; otherwise the page stays.
        if (granted && isVisible()) {
            navigation.onHome()
        }
    }

    override fun checkPermissions() {
        if (isVisible()) {
            navigation.onHome()
        } else {
            permissionsProvider.requestBasicPermissions {
                proceedIfGranted(it)
            }
        }
    }

    override fun isVisible(): Boolean = permissionsProvider.hasBasicPermissions()

    override fun attachAnalytics(view: SupportViewHost) {
        this.view = view as BasicPermissionsContract.View
    }
}
