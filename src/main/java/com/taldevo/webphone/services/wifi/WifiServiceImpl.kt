/*
 * Bridges a remote RPC peer that reads Wi-Fi access points with local callers that want them.
 * Local code registers one receiver per list kind (discovered, saved, connected) and calls a get
 * method with a request id. The remote side has already registered a long-lived RpcCallback per
 * kind, and that callback is fired with an ApsRequest carrying the id. The remote answers through
 * the matching provide method, whose SSIDs and request id are handed to the receiver. Request
 * dispatch, callback storage and response delivery all run on the given looper's thread;
 * addSessionListener registers the instance with ServiceManager and stop removes it.
 */
package com.taldevo.webphone.services.wifi

import android.os.Handler
import android.os.Looper
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.wifi.ApsRequest
import com.taldevo.proto.rpc.services.wifi.ApsResponse
import com.taldevo.proto.rpc.services.wifi.Wifi
import com.taldevo.servicemanager.ServiceManager
import com.taldevo.webphone.services.session.SessionService
import wifi.WifiService

class WifiServiceImpl(looper: Looper) : Wifi(),
    SessionService,
    WifiService {

    /**
     * Every request, callback registration and response delivery is posted here, so they run one
     * at a time on the looper's thread.
     */
    private val handler = Handler(looper)

    /**
     * Request callbacks are set on the handler's thread.
     */
    @Volatile
    private var connectedRequestCallback: RpcCallback<ApsRequest>? = null
    @Volatile
    private var savedRequestCallback: RpcCallback<ApsRequest>? = null
    @Volatile
    private var discoveryRequestCallback: RpcCallback<ApsRequest>? = null
    /**
     * Receivers are assigned directly on the caller's thread; registering again replaces the
     * previous receiver, so each kind has at most one consumer.
     */
    private var connectedApsReceiver: ((error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)? = null
    private var savedApsReceiver: ((error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)? = null
    private var discoveredApsReceiver: ((error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)? = null

    override fun stop() {
        Logger.info(TAG, "stop")
        ServiceManager.getInstance().unregister(WifiServiceImpl::class.java)
    }

    override fun registerSavedApsReceiver(receiver: (error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit) {
        Logger.info(TAG, "registerSavedAccessPointsReceiver")
        savedApsReceiver = receiver
    }

    override fun registerDiscoveredApsReceiver(receiver: (error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit) {
        Logger.info(TAG, "registerDiscoveredAccessPointsReceiver")
        discoveredApsReceiver = receiver
    }

    override fun registerConnectedApsReceiver(receiver: (error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit) {
        Logger.info(TAG, "registerConnectedAccessPointsReceiver")
        connectedApsReceiver = receiver
    }

    /**
     * The request id goes out in the ApsRequest and comes back in the ApsResponse, which lets the
     * receiver match a response to its request.
     */
    override fun getDiscoveredAccessPoints(requestId: Long) {
        Logger.info(TAG, "getDiscoveredAccessPoints")
        postRequest(requestId, discoveryRequestCallback, discoveredApsReceiver)
    }

    override fun getConnectedAccessPoints(requestId: Long) {
        Logger.info(TAG, "getConnectedAccessPoints")
        postRequest(requestId, connectedRequestCallback, connectedApsReceiver)
    }

    override fun getSavedAccessPoints(requestId: Long) {
        Logger.info(TAG, "getSavedAccessPoints")
        postRequest(requestId, savedRequestCallback, savedApsReceiver)
    }

    /**
     * The callback and receiver are read from the fields when the get method is called, so the
     * queued block uses those values even if a field changes before it runs.
     */
    private fun postRequest(
        requestId: Long,
        callback: RpcCallback<ApsRequest>?,
        receiver: ((error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)?
    ) {
        handler.post {
            if (callback == null) {
                // we are not yet ready to server this request, let's return an error
                receiver?.invoke("not ready to request", requestId, null)
            } else {
                // The same stored callback is reused, so the remote side gets one ApsRequest per
                // get call.
                callback.run(ApsRequest.newBuilder().setRequestId(requestId).build())
            }
        }
    }

    /**
     * The instance is registered on every call, and the listener is notified at once; a null
     * listener only skips the notification.
     */
    override fun addSessionListener(listener: SessionService.SessionListener?) {
        Logger.info(TAG, "start")
        ServiceManager.getInstance().register(WifiServiceImpl::class.java, this)
        listener?.onSessionEvent()
    }

    override fun provideDiscoveredAps(
        controller: RpcController?,
        response: ApsResponse?,
        callback: RpcCallback<Empty>?
    ) {
        Logger.info(TAG, "provideDiscoveredAps")
        postResponse(response, discoveredApsReceiver)
        // The Empty acknowledgement is sent on the calling thread right after queuing, so it can
        // reach the remote before the receiver has run.
        callback?.run(Empty.getDefaultInstance())
    }

    override fun provideSavedAps(
        controller: RpcController?,
        response: ApsResponse?,
        callback: RpcCallback<Empty>?
    ) {
        Logger.info(TAG, "provideSavedAps")
        postResponse(response, savedApsReceiver)
        callback?.run(Empty.getDefaultInstance())
    }

    override fun providerConnectedAp(
        controller: RpcController?,
        response: ApsResponse?,
        callback: RpcCallback<Empty>?
    ) {
        Logger.info(TAG, "providerConnectedAp")
        postResponse(response, connectedApsReceiver)
        callback?.run(Empty.getDefaultInstance())
    }

    private fun postResponse(
        response: ApsResponse?,
        receiver: ((error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)?
    ) {
        handler.post {
            // A null response gives a null list and a null request id with no error; otherwise
            // each access point is reduced to its SSID, so two entries with SSIDs A and B give [A,
            // B].
            val list = response?.apsList?.let { aps ->
                return@let ArrayList(aps.map { it.ssid })
            }
            receiver?.invoke(null, response?.requestId, list)
        }
    }

    override fun registerEventDiscoveryRequest(
        controller: RpcController?,
        request: Empty?,
        callback: RpcCallback<ApsRequest>?
    ) {
        Logger.info(TAG, "registerEventDiscoveryRequest")
        // The write happens inside the posted block so it lands on the handler thread; a later
        // registration replaces the earlier callback.
        handler.post {
            discoveryRequestCallback = callback
        }
    }

    override fun registerEventConnectedRequest(
        controller: RpcController?,
        request: Empty?,
        callback: RpcCallback<ApsRequest>?
    ) {
        Logger.info(TAG, "registerEventConnectedRequest")
        handler.post {
            connectedRequestCallback = callback
        }
    }

    override fun registerEventSavedRequest(
        controller: RpcController?,
        request: Empty?,
        callback: RpcCallback<ApsRequest>?
    ) {
        Logger.info(TAG, "registerEventSavedRequest")
        handler.post {
            savedRequestCallback = callback
        }
    }

    companion object {
        private const val TAG = "WifiImpl"
    }
}
