/*
 * Drives the session page: it listens to the session facade, the shared connection state and the
 * peer name repository, refreshing the name and asking the navigator to re-pick a page when any of
 * them changes.
 */
package com.taldevo.webphone.app.support.session

import com.taldevo.webphone.app.support.SupportViewHost
import com.taldevo.webphone.app.support.aux_session.connection.ConnectionState
import com.taldevo.webphone.app.support.navigation.NavigationListener
import com.taldevo.webphone.session.PeerNameRepository
import com.taldevo.webphone.session.SessionFacadeImpl
import com.taldevo.webrtc.WebRtcSessionController

class SessionPresenter(
    private var navigator: NavigationListener,
    private val sessionLifeCycle: SessionFacadeImpl,
    private val auxLifeCycle: ConnectionState,
    private val nameRepository: PeerNameRepository
) : SessionContract.SessionController {


    private lateinit var view: SessionContract.SessionView

    override val navigation: NavigationListener
        get() = navigator

    /**
     * True only when the session state is null or DISCONNECTED and the connection status is not
     * CONNECTED.
     */
    override fun isVisible(): Boolean {
        return !isSessionActive() && !isAuxConnected()
    }

    /**
     * Clearing the listener matters because ConnectionState is a shared object; otherwise its
     * callback would still point at this paused presenter.
     */
    override fun onPause() {
        sessionLifeCycle.detach()
        nameRepository.unregisterListener()
        auxLifeCycle.listener = null
    }

    /**
     * Requires attachAnalytics to have set the view first, since view is lateinit.
     */
    override fun onResume() {
        sessionLifeCycle.attach { updateView() }
        auxLifeCycle.listener = { updateView() }
        nameRepository.registerListener { updateView() }
        view.setName(nameRepository.getPeerName())
    }

    override fun attachNavigator(navigator: NavigationListener) {
        this.navigator = navigator
    }

    override fun attachAnalytics(view: SupportViewHost) {
        this.view = (view as SessionContract.SessionView)
    }

    private fun isAuxConnected() =
        auxLifeCycle.state == ConnectionState.Status2.CONNECTED

    private fun isSessionActive() =
        sessionLifeCycle.getState() != null && sessionLifeCycle.getState() != WebRtcSessionController.SessionState.DISCONNECTED

    /**
     * Once this page reports visible, the navigator is asked to pick the page again from the start
     * of its list.
     */
    private fun updateView() {
        view.setName(nameRepository.getPeerName())
        if (isVisible()) {
            navigation.onHome()
        }
    }
}
