package com.taldevo.webrtc.apprtc;

import com.taldevo.webrtc.ConnectParams;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * A signaling channel to a room: it joins the room and carries the SDP and ICE exchange.
 */
public interface AppRtcClient {
    void connect(AppRtcConnectParams connectionParameters);

    /**
     * Leaves the room and closes the channel.
     */
    void disconnect();

    void sendOffer(SessionDescription sdp);

    void sendAnswer(SessionDescription sdp);

    void sendCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void renegotiate();

    void addTransceiver();

    /**
     * Which room to join, or, with discover set, to wait for a peer to publish one.
     */
    class AppRtcConnectParams {
        public final String roomId;
        public final boolean discover;
        public final String discoverRoomId;

        public AppRtcConnectParams(String roomId) {
            this.roomId = roomId;
            this.discover = false;
            this.discoverRoomId = null;
        }

        public AppRtcConnectParams(boolean discover, String discoverRoomId) {
            this.roomId = null;
            this.discover = discover;
            this.discoverRoomId = discoverRoomId;
        }
    }

    /**
     * What joining a room gives: the ICE servers, whether this side makes the offer, its client id,
     * and an offer and candidates already waiting in the room.
     */
    class AppRtcRoomInfo {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean initiator;
        public final String clientId;
        public final String wssUrl;
        public final String wssPostUrl;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public AppRtcRoomInfo(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
                              String wssUrl, String wssPostUrl, SessionDescription offerSdp,
                              List<IceCandidate> iceCandidates) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.clientId = clientId;
            this.wssUrl = wssUrl;
            this.wssPostUrl = wssPostUrl;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }

    /**
     * Events of the channel, each with the client that raised it.
     */
    interface AppRtcClientEvents {
        default void onAuthenticated(AppRtcClient client) {
        }

        void onConnectedToRoom(AppRtcClient client, AppRtcRoomInfo roomInfo);

        void onClientLeft(AppRtcClient client);

        void onRoomPublished(AppRtcClient client, ConnectParams connectParams);

        void onRemoteDescription(AppRtcClient client, SessionDescription sdp);

        void onRemoteIceCandidate(AppRtcClient client, IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(AppRtcClient client, IceCandidate[] candidates);

        void onChannelClose(AppRtcClient client);

        void onChannelError(AppRtcClient client, String description);

        default void onTerminated(AppRtcClient client) {
        }
    }
}
