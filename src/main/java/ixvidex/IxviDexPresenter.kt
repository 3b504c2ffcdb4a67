/*
 * Presenter for the last boarding screen. When the user finishes, it records DONE as completed in
 * the shared config, then sends the navigator on to session search; start and stop do nothing.
 */
package ixvidex

import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView

class IxviDexPresenter(
    private val remoteConnectConfig: RemoteConfig,
    private val navigator: RemoteConnectView
) : IxviDexController {
    private lateinit var view: IxviDexView

    override fun attachView(view: ScreenView) {
        // The view must be a IxviDexView, or this cast throws.
        this.view = view as IxviDexView
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun onDone() {
        // Completion is recorded before the navigation call, so it is already set when the
        // navigator acts.
        remoteConnectConfig.setPageCompleted(RemoteConnectView.RemoteConnectStep.DONE, true)
        navigator.navigateTo(RemoteConnectView.RemoteConnectStep.SESSION_SEARCH)
    }

}
