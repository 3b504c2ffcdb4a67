/*
 * A support page controller's contract: lifecycle hooks and navigator attachment default to
 * no-ops, but attachAnalytics must be implemented.
 */
package com.taldevo.webphone.app.support

import com.taldevo.webphone.app.support.navigation.NavigationListener

interface SupportPage {
    val navigation: NavigationListener
    fun isVisible(): Boolean

    fun initialize() {}
    fun onPause() {}
    fun onResume() {}

    fun attachNavigator(navigator: NavigationListener) {}

    fun attachAnalytics(viewHost: SupportViewHost)
}
