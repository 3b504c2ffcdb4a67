/*
 * Decides on start whether the intro screen can drop its terms step. When RemoteConfig reports
 * setup complete or terms accepted, the view's onCancel hides the terms controls and enables
 * continue, and onSkip shows the remote connect button. While no view has been set, start changes
 * nothing.
 */
package com.taldevo.webphone.app.l.remote_connect.boarding.intro

import com.taldevo.webphone.app.flow.remote_connect.boarding.intro.RemoteIntroPresenter
import com.taldevo.webphone.app.flow.remote_connect.boarding.intro.RemoteIntroView
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView

class IntroPresenter(
    private var remoteConnectConfig: RemoteConfig,
    private var navigator: RemoteConnectView
) : RemoteIntroView {
    private var view: RemoteIntroPresenter? = null

    override fun showIntroContent() {
        navigator.showConnectError()
    }

    override fun attachView(view: ScreenView) {
        // Casting to a nullable type lets null through but throws ClassCastException for a
        // non-null view of another type.
        this.view = view as RemoteIntroPresenter?
    }

    override fun start() {
        if (remoteConnectConfig.isSetupComplete || remoteConnectConfig.isTermsAccepted) {
            view?.onCancel()
            view?.onSkip()
        }
    }

    override fun stop() {
    }

    override fun setPresenter(view: RemoteIntroPresenter) {
        this.view = view
    }
}
