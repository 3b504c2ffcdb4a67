/*
 * Drives one auxiliary WebRTC session on behalf of a view. attach registers the view and a state
 * listener and starts a HandlerThread, connect starts the session for a room, and release tears
 * all of this down again. Session state changes are turned into the shared ConnectionState status
 * and into view callbacks. attach must run before release, because release quits the thread that
 * attach creates.
 */
package com.taldevo.webphone.app.support.aux_session

import android.graphics.Point
import android.os.HandlerThread
import com.taldevo.log.Logger
import com.taldevo.webphone.app.support.aux_session.connection.ConnectionState
import com.taldevo.webphone.services.session.RpcSessionManager
import com.taldevo.webrtc.RoomConnection
import com.taldevo.webrtc.WebRtcSessionController
import com.taldevo.webrtc.controller.SessionSettingsFactory
import com.taldevo.webrtc.controller.SignalingControllerFactory
import org.webrtc.EglBase

class AuxSessionController(
    private val webRtcSession: WebRtcSessionController,
    private val signalingControllerFactory: SignalingControllerFactory,
    private val rpcSessionManager: RpcSessionManager
) : AuxSessionContracts.SessionManager {
    companion object {
        private const val TAG = "AuxSessionController"
    }

    private var viewListener: AuxSessionContracts.SessionCallback? = null
    private lateinit var mainRpcThread: HandlerThread
    private var displaySize: Point = Point()
    /**
     * Refers to the ConnectionState object itself, so every status write here changes the one
     * shared state.
     */
    private val connectionState = ConnectionState
    // Kept so that release unregisters the same listener that attach registered.
    private val stateListener = WebRtcSessionController.StateListener { handleRtcSessionStateChange(it) }

    private fun quitMainRpcThread() {
        mainRpcThread.quitSafely()
    }

    private fun handleRtcSessionStateChange(state: WebRtcSessionController.SessionState) {
        Logger.log(TAG, "handleRtcSessionStateChange: state=$state")
        // DISCONNECTED and CONNECTED both update the shared status, but only DISCONNECTED also
        // tells the view; every other state is forwarded to the view unchanged.
        when (state) {
            WebRtcSessionController.SessionState.DISCONNECTED -> {
                connectionState.state = ConnectionState.Status2.DISCONNECTED
                viewListener?.onStopped()
            }
            WebRtcSessionController.SessionState.CONNECTED -> {
                connectionState.state = ConnectionState.Status2.CONNECTED
            }
            else -> {
                viewListener?.onStateChanged(state)
            }
        }
    }

    private fun logStartSessionError(error: WebRtcSessionController.SessionResult) {
        Logger.log(TAG, "startSession callback error:$error")
    }

    private fun logStopSessionError(error: WebRtcSessionController.SessionResult) {
        Logger.log(TAG, "stopSession callback error:$error")
    }

    private fun ignoreError(error: WebRtcSessionController.SessionResult) {}

    override fun release() {
        // The view is cleared first, so state changes that arrive during teardown no longer reach
        // onStopped or onStateChanged.
        viewListener = null
        webRtcSession.stopSession { ignoreError(it) }
        webRtcSession.unregisterStateListener(stateListener)
        // The RPC thread is quit only after shutdown reports completion. quitSafely lets messages
        // that are already due run first.
        rpcSessionManager.shutdown { quitMainRpcThread() }
    }

    override fun disconnect() {
        webRtcSession.stopSession { logStopSessionError(it) }
    }

    override fun updateDisplay() {
        // With no view the size falls back to 0 x 0. That equals the initial value, so nothing is
        // sent until a real size arrives.
        val point = viewListener?.getDisplaySize() ?: Point()
        if (displaySize == point) {
            return
        }
        displaySize = point
        Logger.log(TAG, "display changed: ${point.x} x ${point.y}")
        // Only a changed size gets here. For example, 1080 x 1920 arriving once gives
        // setVideoLimits(1080, 1920, 30), and the same size arriving again is skipped.
        webRtcSession.setVideoLimits(displaySize.x, displaySize.y, 30)
    }

    override fun attach(view: AuxSessionContracts.SessionCallback) {
        viewListener = view

        mainRpcThread = HandlerThread("MainRpcSessionManager")
        mainRpcThread.start()

        webRtcSession.registerStateListener(stateListener)
        webRtcSession.setAudioEnabled(true)
    }

    override fun connect(roomId: String, sessionListener: RoomConnection, eglBase: EglBase) {
        val settings = SessionSettingsFactory.create()
        webRtcSession.startSession(
            roomId,
            null,
            signalingControllerFactory,
            sessionListener,
            settings,
            { error -> logStartSessionError(error) },
            eglBase
        )
    }
}
