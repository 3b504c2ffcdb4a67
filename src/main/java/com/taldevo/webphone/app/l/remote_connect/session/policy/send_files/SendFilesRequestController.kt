/*
 * Listens for policy flag updates while started and reacts to each one. A true flag loads the
 * cached share items, and a false flag shows the reject dialog for the cached contact. start
 * subscribes on the main dispatcher and keeps the job. stop cancels that job and drops the view,
 * so a later showFileList has nowhere to go.
 */
package com.taldevo.webphone.app.l.remote_connect.session.policy.send_files

import com.taldevo.log.Logger
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.services.policy.PolicyStateHolder
import com.taldevo.webphone.renriTro.logic.ShareItemsLoader
import app.dialog2.DialogView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SendFilesRequestController(
    private val sendItem: ShareItemsLoader,
    private val policyEventBus: PolicyStateHolder,
    private val remoteConnectConfig: RemoteConfig
) : SendFilesActions {
    companion object {
        const val TAG = "SendFilesRequestController"
    }

    private var view: SendFilesView? = null
    private var job: Job? = null

    override fun attachView(view: DialogView) {
        // The cast throws ClassCastException unless the view is a SendFilesView.
        this.view = view as SendFilesView
    }

    override fun confirmSend() {
        view?.dismiss()
    }

    override fun start() {
        Logger.d(TAG, "start")
        // Only FlagUpdate events are handled, and every other update is ignored.
        job = policyEventBus.state.subscribe(Dispatchers.Main) { event ->
            if (event is PolicyStateHolder.PolicyUpdate.FlagUpdate) {
                Logger.d(TAG, "received SendFiles event, id: ${event.id}")
                if (event.flag) {
                    remoteConnectConfig.cachedShareItems?.let {
                        // The completion callback ignores both of its results, so nothing here
                        // reacts to the load finishing.
                        sendItem.loadItems(it) { _, _ -> }
                    }
                } else {
                    // If no contact is cached, no dialog appears.
                    remoteConnectConfig.cachedState?.let { view?.showFileList(it) }
                }
            }
        }
    }

    override fun stop() {
        Logger.d(TAG, "stop")
        job?.cancel()
        view = null
    }
}
