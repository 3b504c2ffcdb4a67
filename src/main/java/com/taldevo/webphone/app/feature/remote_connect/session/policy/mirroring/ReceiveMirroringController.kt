package com.taldevo.webphone.app.feature.remote_connect.session.policy.mirroring

import com.taldevo.log.Logger
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.services.policy.PolicyStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.dialog2.DialogView

/**
 * Turns each PolicyStateHolder ResetUpdate into a request shown on the attached view, one at a
 * time. The answer goes back on the same bus as an EnabledUpdate carrying the request's id.
 */
class ReceiveMirroringController(
    private val remoteConnectConfig: RemoteConfig,
    private val policyEventBus: PolicyStateHolder,
) : MirroringPolicy {
    private var view: MirroringPolicyListener? = null
    private var pendingId: String? = null
    private var collectJob: Job? = null

    companion object {
        const val TAG = "ReceiveMirroringController"
    }

    override fun attachView(view: DialogView) {
        // Throws ClassCastException if the view does not implement MirroringPolicyListener.
        this.view = view as MirroringPolicyListener
    }

    override fun startMirroring() = respond(enabled = false)

    override fun stopMirroring() = respond(enabled = true)

    /**
     * The dialog is dismissed even when nothing is pending. Clearing pendingId lets the next
     * request through, and a second call with no new request posts nothing.
     */
    private fun respond(enabled: Boolean) {
        view?.dismiss()
        pendingId?.let { id ->
            policyEventBus.state.produce(PolicyStateHolder.PolicyUpdate.EnabledUpdate(id, enabled))
        }
        pendingId = null
    }

    override fun start() {
        Logger.log(TAG, "start")
        // Collects on Dispatchers.Main, so the view is called from the main thread.
        collectJob = policyEventBus.state.subscribe(Dispatchers.Main) { state ->
            when (state) {
                is PolicyStateHolder.PolicyUpdate.ResetUpdate -> {
                    Logger.log(TAG, "received SendFiles event, id: ${state.id}")
                    // Requests that arrive while one is pending are dropped, not queued.
                    if (pendingId != null) {
                        Logger.log(TAG, "already has pending event")
                        return@subscribe
                    }

                    // Set before the contact check. With no cached contact nothing is shown, yet
                    // later requests are still dropped until respond runs.
                    pendingId = state.id

                    val remoteContact = remoteConnectConfig.cachedState
                    if (remoteContact != null) {
                        view?.onMirroringEvent(remoteContact)
                    }
                }
                else -> {
                    // other events are ignored
                }
            }
        }
    }

    override fun stop() {
        Logger.log(TAG, "stop")
        collectJob?.cancel()
        view = null
    }
}
