/*
 * Runs at most one signaling session at a time. startWithRoom builds a controller from the factory
 * with the internal event listener and connects with the given room id, which start passes as
 * null. stop disconnects and clears the session so a new start is accepted. Of all session events
 * only onRoomPublished is acted on, and it reaches the single registered listener only when it
 * comes from the current session.
 */
package com.taldevo.webrtc;

import com.taldevo.log.Logger;
import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.controller.BaseSignalingController;
import com.taldevo.webrtc.controller.SignalingControllerFactory;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Establishes a room connection and notifies a listener once the room is published.
 */
public class DiscoveryClient {
    private final static String TAG = "DiscoveryClient";
    private BaseSignalingController session;
    private RoomPublishedListener listener;
    private SignalingControllerFactory controller;

    public DiscoveryClient(SignalingControllerFactory controller) {
        this.controller = controller;
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    public void addListener(RoomPublishedListener listener) {
        Logger.debug(TAG, "addListener");
        this.listener = listener;
    }

    public void removeListener() {
        Logger.debug(TAG, "removeListener");
        this.listener = null;
    }

    public void start() {
        startWithRoom(null);
    }

    public void startWithRoom(String roomId) {
        Logger.debug(TAG, "start");
        // A repeated start without stop is ignored, so an existing session is never replaced or
        // leaked.
        if (session != null) {
            Logger.warn(TAG, "called start when already started");
            return;
        }

        AppRtcClient.AppRtcConnectParams connectParams = new AppRtcClient.AppRtcConnectParams(true, roomId);
        // session is assigned before connect, so an onRoomPublished raised during connect already
        // passes the identity check.
        this.session = this.controller.createController(roomListener);
        session.connect(connectParams);
    }

    public void stop() {
        if (session == null) {
            Logger.warn(TAG, "called stop when already stopped");
            return;
        }

        Logger.debug(TAG, "stop");
        session.disconnect();
        // Clearing after disconnect makes any event the old session still delivers fail the check
        // in onRoomPublished.
        this.session = null;
    }

    private final AppRtcClient.AppRtcClientEvents roomListener = new AppRtcClient.AppRtcClientEvents() {
        @Override
        public void onConnectedToRoom(AppRtcClient appRtcClient, AppRtcClient.AppRtcRoomInfo appRtcRoomInfo) {
            // virtual methods, not needed
        }

        @Override
        public void onRoomPublished(AppRtcClient client, ConnectParams connectParams) {
            // Compares by identity, so events from a stopped or replaced session are dropped.
            if (session != client) {
                return;
            }
            Logger.debug(TAG, "onRoomPublished");
            // After removeListener the event is discarded, not queued for a later listener.
            if (listener != null) {
                listener.onRoomPublished(connectParams);
            }
        }

        @Override
        public void onAuthenticated(AppRtcClient appRtcClient) {
            // virtual methods, not needed
        }

        @Override
        public void onClientLeft(AppRtcClient appRtcClient) {
            // virtual methods, not needed
        }

        @Override
        public void onRemoteDescription(AppRtcClient appRtcClient, SessionDescription sessionDescription) {
            // virtual methods, not needed
        }

        @Override
        public void onRemoteIceCandidatesRemoved(AppRtcClient appRtcClient, IceCandidate[] iceCandidates) {
            // virtual methods, not needed
        }

        @Override
        public void onChannelError(AppRtcClient appRtcClient, String s) {
            // virtual methods, not needed
        }

        @Override
        public void onRemoteIceCandidate(AppRtcClient appRtcClient, IceCandidate iceCandidate) {
            // virtual methods, not needed
        }

        @Override
        public void onChannelClose(AppRtcClient appRtcClient) {
            // virtual methods, not needed
        }
    };

    /**
     * Receives the connection parameters once the current session's room is published.
     */
    public interface RoomPublishedListener {
        void onRoomPublished(ConnectParams connectParams);
    }
}
