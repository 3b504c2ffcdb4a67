/*
 * Implements RoomConnection for one session. connect opens a single data channel, hands the remote
 * session to the controller once that channel is ready, and starts screen or camera capture
 * according to mode. leaveRoom creates fresh main and secondary RPC servers and starts them only
 * when the connector reports readiness while they are still current. updateSettings stops capture
 * and both servers and then drops them. The server fields are the state shared between these
 * paths.
 */
package com.taldevo.webphone.app.support.aux_session

import android.graphics.Point
import com.taldevo.proto.rpc.AbsRpcServer
import com.taldevo.webphone.app.support.SupportDataChannelListener
import com.taldevo.webphone.rpc.PeerConnectionRpcServer
import com.taldevo.webphone.rpc.ReasonConverter
import com.taldevo.webphone.rpc.RpcServerConnector
import com.taldevo.webrtc.RoomConnection
import com.taldevo.webrtc.WebRtcSessionController
import com.taldevo.webrtc.apprtc.AppRtcClient
import com.taldevo.webrtc.apprtc.PeerConnectionClient
import mirroring.MirroringApi
import java.util.concurrent.atomic.AtomicInteger

class RtcChannelCoordinator(
    private val supportDataChannelListener: SupportDataChannelListener,
    private val mode: String,
    private val size: Point,
    private val rpcReadyCallback: RpcServerConnector,
    private val mirroringProvider: MirroringApi
) : RoomConnection {
    companion object {
        private const val MAIN_MODE = "main"
        private const val SECONDARY_MODE = "secondary"
        const val SCREEN_MODE = "screen"
        const val CAMERA_MODE = "camera"
    }

    /**
     * Replaced in leaveRoom and cleared in updateSettings; onRpcServerReady compares against them
     * by identity to ignore a stale callback.
     */
    private var mainRpcServer: PeerConnectionRpcServer? = null
    private var secondaryRpcServer: PeerConnectionRpcServer? = null

    private fun startDataChannel(label: String, protocol: String, peerConnectionClient: PeerConnectionClient?, done: Runnable) {
        // Create data channel parameters.
        val dataChannelParameters = PeerConnectionClient.DataChannelParameters(
            true,
            -1,
            -1,
            protocol,
            false,
            -1
        )
        // Without a client no channel is created, but done still runs, so the ready count drops
        // and remote session processing still goes ahead.
        if (peerConnectionClient == null) {
            done.run()
            return
        }
        peerConnectionClient.createDataChannel(dataChannelParameters, label, supportDataChannelListener) { dc ->
            // The listener describes the device once the channel is open.
            supportDataChannelListener.setDataChannel(dc)
            done.run()
        }
    }

    private fun startMirroring(webRTCSessionController: WebRtcSessionController) {
        // Any mode other than screen or camera starts no capture. Screen mirroring uses the size
        // passed in and discards its capture events.
        when (mode) {
            SCREEN_MODE -> mirroringProvider.startMirroring(size.x, size.y, 30, { isCapturing, reason -> ignoreMirroringEvent(isCapturing, reason) })
            CAMERA_MODE -> webRTCSessionController.attachVideoSink(true, null, {
                supportDataChannelListener.startCameraCapture()
            })
        }
    }

    private fun onChannelReady(count: AtomicInteger, webRTCSessionController: WebRtcSessionController, signalingParameters: AppRtcClient.AppRtcRoomInfo) {
        // Each ready channel decrements the count, and processRemoteSession runs once the count
        // reaches zero or below.
        if (count.decrementAndGet() <= 0) {
            webRTCSessionController.processRemoteSession(signalingParameters)
        }
    }

    override fun connect(
        webRTCSessionController: WebRtcSessionController,
        peerConnectionClient: PeerConnectionClient,
        signalingParameters: AppRtcClient.AppRtcRoomInfo
    ) {
        peerConnectionClient.setSignalingParameters(signalingParameters)
        // Only one channel is opened, so the count starts at 1 and the first ready callback drops
        // it to 0, which triggers processRemoteSession.
        val numberOfChannels = AtomicInteger(1)
        // Capture starts right after this call returns and does not wait for the channel to open.
        startDataChannel("MainChannel", MAIN_MODE, peerConnectionClient) { onChannelReady(numberOfChannels, webRTCSessionController, signalingParameters) }

        // start capturing
        startMirroring(webRTCSessionController)
    }

    override fun disconnect() {
    }

    override fun updateSettings(
        webRTCSessionController: WebRtcSessionController,
        reason: WebRtcSessionController.DisconnectReason
    ) {
        // Capture stops first, then both servers stop with the same converted reason. Nulling the
        // fields afterwards makes any pending ready callback for these servers do nothing.
        mirroringProvider.stopMirroring(null)
        secondaryRpcServer?.stop(ReasonConverter.toRpcReason(reason))
        mainRpcServer?.stop(ReasonConverter.toRpcReason(reason))
        secondaryRpcServer = null
        mainRpcServer = null
    }

    override fun isConnected(): Boolean {
        return false
    }

    private fun onSessionConnected(webRTCSessionController: WebRtcSessionController) {
        webRTCSessionController.startCallAsync()
    }

    private fun onRpcServerReady(webRTCSessionController: WebRtcSessionController, rtcChannel: RtcChannelCoordinator, server: AbsRpcServer?, e: WebRtcSessionController.SessionResult?) {
        // start both servers on the session handler, only if this server is still current and the session is connecting
        webRTCSessionController.post({
            // If leaveRoom ran again or updateSettings cleared the fields, this identity test
            // fails. The error argument is not consulted, and the secondary server starts before
            // the main one.
            if (rtcChannel.mainRpcServer === server && webRTCSessionController.state === WebRtcSessionController.SessionState.CONNECTING) {
                rtcChannel.secondaryRpcServer!!.start()
                rtcChannel.mainRpcServer!!.start()
            }
        })
    }

    override fun leaveRoom(webRTCSessionController: WebRtcSessionController) {
        mainRpcServer = PeerConnectionRpcServer()
        secondaryRpcServer = PeerConnectionRpcServer()
        // The call is started with startCallAsync only once the main server finishes listening.
        mainRpcServer!!.onListenComplete = Runnable { onSessionConnected(webRTCSessionController) }
        // Captured in a local, so the ready callback compares against the server made in this call
        // and not whatever the field holds later.
        val mainServer = mainRpcServer
        rpcReadyCallback.connect(mainServer, secondaryRpcServer) { e -> onRpcServerReady(webRTCSessionController, this@RtcChannelCoordinator, mainServer, e) }
    }

    private fun ignoreMirroringEvent(isCapturing: Boolean, reason: String?) {
    }
}
