/*
 * Links policy events to the incoming-files dialog. start subscribes to the policy state on the
 * main dispatcher, and shows each folder-list update as a pending request unless one is already
 * pending. The view's accept or cancel action calls respond, which dismisses the dialog, publishes
 * an EnabledUpdate carrying the pending id and the choice, and clears the pending slot. attachView
 * must run before updates arrive for anything to be shown, and stop cancels the subscription and
 * detaches the view.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files

import com.taldevo.log.Logger
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.services.policy.PolicyStateHolder
import com.taldevo.webphone.utils.units.DataSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.dialog2.DialogView

class SendFilesRequestController(
    private val remoteConnectConfig: RemoteConfig,
    private val policyEventBus: PolicyStateHolder,
) : ReceiveFilesActions {
    private var view: ReceiveFilesView? = null
    private var collectJob: Job? = null
    /**
     * Id of the request awaiting an answer; while it is non-null, new requests are rejected until
     * respond clears it.
     */
    private var pendingId: String? = null

    companion object {
        const val TAG = "SendFilesRequestController"
    }

    override fun attachView(view: DialogView) {
        this.view = view as ReceiveFilesView
    }

    override fun cancelTransfer() = respond(enabled = false)

    override fun acceptTransfer() = respond(enabled = true)

    private fun respond(enabled: Boolean) {
        view?.dismiss()
        // Without a pending id nothing is published, so a second answer after the first only
        // dismisses.
        pendingId?.let { id ->
            policyEventBus.state.produce(PolicyStateHolder.PolicyUpdate.EnabledUpdate(id, enabled))
        }
        pendingId = null
    }

    override fun start() {
        Logger.log(TAG, "start")
        collectJob = policyEventBus.state.subscribe(Dispatchers.Main) { state ->
            when (state) {
                is PolicyStateHolder.PolicyUpdate.FolderListUpdate -> {
                    Logger.log(TAG, "received SendFiles event, id: ${state.id}")
                    // Later requests are dropped, not queued, while one still awaits an answer.
                    if (pendingId != null) {
                        Logger.log(TAG, "already has pending event")
                        return@subscribe
                    }

                    pendingId = state.id

                    val remoteContact = remoteConnectConfig.cachedState
                    if (remoteContact != null) {
                        // Total of every file's sizeBytes; for example, files of 1,000,000 and
                        // 500,000 bytes give 1,500,000 for DataSize.
                        val totalBytes = state.files.sumOf { it.sizeBytes }
                        val dataSize = DataSize(totalBytes)
                        view?.showIncomingFiles(
                            remoteContact,
                            state.name,
                            state.files,
                            dataSize.megabytes
                        )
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
        // Cancelling the job ends collection; a later start assigns a new job to the field.
        collectJob?.cancel()
        view = null
    }
}
