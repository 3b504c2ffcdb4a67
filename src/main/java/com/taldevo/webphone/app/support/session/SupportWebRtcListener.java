package com.taldevo.webphone.app.support.session;

import com.taldevo.webphone.app.support.SupportDataChannelListener;
import com.taldevo.webrtc.RoomConnection;
import com.taldevo.webrtc.WebRtcSessionController;
import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.apprtc.PeerConnectionClient;

/**
 * Listener for WebRTC state changes
 */
public class SupportWebRtcListener implements RoomConnection {
    /**
     * Receives the data channel events and the disconnect notification.
     */
    private final SupportDataChannelListener dataChannelListener;

    public SupportWebRtcListener(SupportDataChannelListener listener) {
        dataChannelListener = listener;
    }

    /**
     * The client gets the room's signaling parameters and the data channel listener before the
     * session is set up and started.
     */
    @Override
    public void connect(WebRtcSessionController webRTCSessionController, PeerConnectionClient peerConnectionClient,
                        AppRtcClient.AppRtcRoomInfo roomInfo) {
        peerConnectionClient.setSignalingParameters(roomInfo);
        peerConnectionClient.setDataChannelListener(dataChannelListener);
        webRTCSessionController.setupSession(true, null, null);
        webRTCSessionController.startSession();
    }

    @Override
    public void disconnect() {
        dataChannelListener.onDisconnected();
    }

    /**
     * Always reports connected, whatever the session state is.
     */
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void updateSettings(WebRtcSessionController webRTCSessionController, WebRtcSessionController.DisconnectReason disconnectReason) {

    }

    /**
     * Only stops the session. The data channel listener hears about the disconnect only through
     * disconnect.
     */
    @Override
    public void leaveRoom(WebRtcSessionController webRTCSessionController) {
        webRTCSessionController.stopSession();
    }
}
