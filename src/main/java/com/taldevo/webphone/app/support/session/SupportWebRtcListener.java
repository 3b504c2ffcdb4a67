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
    private static final String MAIN_CHANNEL = "MainChannel";
    private static final String MAIN_PROTOCOL = "main";
    /**
     * Receives the data channel events and the disconnect notification.
     */
    private final SupportDataChannelListener dataChannelListener;

    public SupportWebRtcListener(SupportDataChannelListener listener) {
        dataChannelListener = listener;
    }

    /**
     * The client gets the room's signaling parameters; the main data channel is opened with the
     * data channel listener (which is ready once the channel is open), and once it is made the
     * remote session is processed.
     */
    @Override
    public void connect(WebRtcSessionController webRTCSessionController, PeerConnectionClient peerConnectionClient,
                        AppRtcClient.AppRtcRoomInfo roomInfo) {
        peerConnectionClient.setSignalingParameters(roomInfo);
        PeerConnectionClient.DataChannelParameters parameters =
                new PeerConnectionClient.DataChannelParameters(true, -1, -1, MAIN_PROTOCOL, false, -1);
        peerConnectionClient.createDataChannel(parameters, MAIN_CHANNEL, dataChannelListener, channel -> {
            dataChannelListener.setDataChannel(channel);
            webRTCSessionController.processRemoteSession(roomInfo);
        });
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
     * Called once the session is prepared; joins the room.
     */
    @Override
    public void leaveRoom(WebRtcSessionController webRTCSessionController) {
        webRTCSessionController.startCallAsync();
    }
}
