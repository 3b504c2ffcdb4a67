/*
 * Room connection operations: connect with a session controller, peer client and room info, leave,
 * disconnect, query state, and update settings with a disconnect reason.
 */
package com.taldevo.webrtc;

import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.apprtc.PeerConnectionClient;

public interface RoomConnection {
    void connect(WebRtcSessionController webRtcSessionController,
                 PeerConnectionClient peerConnectionClient,
                 AppRtcClient.AppRtcRoomInfo roomInfo);

    void disconnect();

    boolean isConnected();

    void leaveRoom(WebRtcSessionController webRtcSessionController);

    void updateSettings(WebRtcSessionController webRtcSessionController,
                        WebRtcSessionController.DisconnectReason reason);
}
