/*
 * Connects an RPC policy service to a shared PolicyStateHolder stream in both directions, running
 * each piece of work as a coroutine on a dispatcher built from the given looper. Starting a
 * session subscribes to the stream and forwards EnabledUpdate and FileListUpdate events to
 * whichever callbacks the remote side last registered. Incoming response, sendFiles and sendScreen
 * calls become FlagUpdate, FolderListUpdate and ResetUpdate events produced on the same stream.
 * The subscription job and the two callbacks are the shared state, and stop cancels the
 * subscription.
 */
package com.taldevo.webphone.services

import android.os.Handler
import android.os.Looper
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.policy.FileInfo
import com.taldevo.proto.rpc.services.policy.Policy
import com.taldevo.proto.rpc.services.policy.ResponseEvent
import com.taldevo.proto.rpc.services.policy.SendFilesEvent
import com.taldevo.proto.rpc.services.policy.SendScreenEvent
import com.taldevo.webphone.services.policy.PolicyStateHolder
import com.taldevo.webphone.services.policy.RequestFileInfo
import com.taldevo.webphone.services.session.SessionService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

class PolicyImpl(private val policyEventBus: PolicyStateHolder, looper: Looper) : Policy(),
    SessionService {

    companion object {
        private const val TAG = "PolicyImpl"
    }

    /**
     * Holds the current stream subscription so a later start or stop can cancel it.
     */
    private var job: Job? = null

    /**
     * Despite its name this is a dispatcher that posts to the looper's Handler, so every launch
     * below runs on that looper's thread.
     */
    private val scope = Handler(looper).asCoroutineDispatcher()

    /**
     * Only the latest registration is kept, and a second register call replaces the first; while
     * null, events of that kind are not delivered.
     */
    private var responseCallback: RpcCallback<ResponseEvent>? = null
    private var sendFilesCallback: RpcCallback<SendFilesEvent>? = null


    private fun handleAnswer(id: String, accepted: Boolean) {
        GlobalScope.launch(scope) {
            Logger.log(TAG, "event id: $id, accepted $accepted")
            // With no registered callback the event is dropped, not queued for a later
            // registration.
            responseCallback?.run(
                ResponseEvent.newBuilder().setAccepted(accepted).setId(id).build()
            )
        }
    }

    private fun handleSendFiles(event: PolicyStateHolder.PolicyUpdate.FileListUpdate) {
        GlobalScope.launch(scope) {
            Logger.log(TAG, "event send files id: ${event.id}")
            // Each file becomes one FileInfo in the same order, so an empty list yields an event
            // with no files.
            val sendFilesEvent = SendFilesEvent.newBuilder().setId(event.id).setName(event.name)
                .addAllFiles(
                    event.files.map { file ->
                        FileInfo.newBuilder().setFileName(file.fileName)
                            .setMimeType(file.mimeType).setSize(file.sizeBytes)
                            .build()
                    }
                ).build()
            sendFilesCallback?.run(sendFilesEvent)
        }
    }

    private fun subscribeToEvents() {
        // Cancelling first keeps repeated starts from leaving two subscriptions that would each
        // forward every event.
        job?.cancel()
        // Only the two forwarded kinds are acted on; any other update kind falls into the empty
        // branch.
        job = policyEventBus.state.subscribe { event: PolicyStateHolder.PolicyUpdate ->
            when (event) {
                is PolicyStateHolder.PolicyUpdate.EnabledUpdate -> handleAnswer(
                    event.id,
                    event.enabled
                )
                is PolicyStateHolder.PolicyUpdate.FileListUpdate -> handleSendFiles(event)
                else -> {
                    // Do nothing
                }
            }
        }
    }

    override fun addSessionListener(callback: SessionService.SessionListener) {
        GlobalScope.launch(scope) {
            Logger.log(TAG, "start")
            // Subscribing before notifying the listener means events produced as the listener
            // reacts are already forwarded.
            subscribeToEvents()
            callback.onSessionEvent()
        }
    }

    override fun registerEventOnResponse(
        controller: RpcController?,
        empty: Empty?,
        callback: RpcCallback<ResponseEvent>?
    ) {
        // Stored without validation, so a null callback clears any earlier one.
        responseCallback = callback
    }

    override fun registerEventOnSendFiles(
        controller: RpcController?,
        empty: Empty?,
        callback: RpcCallback<SendFilesEvent>?
    ) {
        sendFilesCallback = callback
    }

    override fun response(
        controller: RpcController?,
        response: ResponseEvent?,
        callback: RpcCallback<Empty>?
    ) {
        GlobalScope.launch(scope) {
            Logger.log(TAG, "response, id: ${response?.id}")
            // A null request produces no event, but the acknowledgement below is still sent.
            response?.let {
                policyEventBus.state.produce(
                    PolicyStateHolder.PolicyUpdate.FlagUpdate(
                        response.id,
                        response.accepted
                    )
                )
            }
            // The caller always gets an empty acknowledgement, whether or not an event was
            // produced.
            callback?.run(Empty.getDefaultInstance())
        }
    }

    override fun sendFiles(
        controller: RpcController?,
        sendFilesEvent: SendFilesEvent?,
        callback: RpcCallback<Empty>?
    ) {
        GlobalScope.launch(scope) {
            Logger.log(TAG, "sendFiles, id: ${sendFilesEvent?.id}")
            sendFilesEvent?.let { event ->
                with(event) {
                    // Inside with(event), id, name and filesList come from the request; each
                    // file's fileName, mimeType and size are copied into a RequestFileInfo in that
                    // order.
                    policyEventBus.state.produce(
                        PolicyStateHolder.PolicyUpdate.FolderListUpdate(
                            id,
                            name,
                            filesList.map { file ->
                                RequestFileInfo(
                                    file.fileName,
                                    file.mimeType,
                                    file.size
                                )
                            }
                        )
                    )
                }
            }
            callback?.run(Empty.getDefaultInstance())
        }
    }

    override fun sendScreen(
        controller: RpcController?,
        sendScreenEvent: SendScreenEvent?,
        callback: RpcCallback<Empty>?
    ) {
        GlobalScope.launch(scope) {
            Logger.log(TAG, "sendScreen, id: ${sendScreenEvent?.id}")
            // Only the id is carried over; the ResetUpdate holds no other screen data.
            sendScreenEvent?.let { event ->
                policyEventBus.state.produce(
                    PolicyStateHolder.PolicyUpdate.ResetUpdate(event.id)
                )
            }
            callback?.run(Empty.getDefaultInstance())
        }
    }

    override fun stop() {
        // Cancelled on the caller's thread right away, and again on the looper so that a
        // subscription made by a start still queued there is cancelled as well.
        job?.cancel()
        GlobalScope.launch(scope) {
            job?.cancel()
            Logger.log(TAG, "stop")
        }
    }
}
