/*
 * Runs the initiator side of signaling on the "initiator" namespace. After authentication it
 * either asks the server to discover listeners or joins the configured room, depending on the
 * connect parameters. It turns the join ack into room info that carries the ICE servers and client
 * ID. Server "listenerLeft" and "roomPublished" events are forwarded through the base class's
 * notify methods, so listener callbacks run on its executor.
 */
package com.taldevo.webrtc.controller;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.model.IceServerInfo;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class InitiatorSignalingController extends BaseSignalingController {

    private static final String TAG = "InitiatorSignalingController";
    private static final String INITIATOR_ROLE = "initiator";
    private static final String LISTENER_LEFT_EVENT = "listenerLeft";
    private static final String ROOM_PUBLISHED_EVENT = "roomPublished";

    public InitiatorSignalingController(ServerUriProvider uriProvider, SignalingMessageFactory messageFactory, SignalingController tokenProvider, String cookieHeader, AppRtcClientEvents events, Context context) {
        super(uriProvider, messageFactory, tokenProvider, cookieHeader, events, context);
    }

    /**
     * Argument contents are only logged. Any "listenerLeft" event is reported as a client leaving.
     */
    private void onListenerLeft(Object[] args) {
        String result = "";
        if (args != null) {
            result = Arrays.toString(args);
        }
        Logger.debug(TAG, "client left the room, info: " + result);
        notifyClientLeft();
    }

    private void onRoomPublishedEvent(Object[] args) {
        Logger.debug(TAG, "received room");
        JSONObject parameters = (JSONObject) args[0];
        Logger.debug(TAG, "roomPublished: " + parameters);
        // instanceId wins when it is non-empty, and otherwise "sender" is used. For example
        // {"sender":"s1","sid":"x","room":"r"} publishes with id "s1", and a missing sid or room
        // becomes "".
        String instanceId = parameters.optString("instanceId", "");
        String sid = parameters.optString("sid");
        String roomId = parameters.optString("room");
        String id = instanceId.isEmpty() ? parameters.optString("sender", "") : instanceId;
        notifyRoomPublished(id, sid, roomId);
    }

    @Override
    protected void onAuthenticated() {
        Logger.debug(TAG, "onAuthenticated");
        // Without connect parameters, authentication completes with no room action.
        if (roomConnectionParameters == null) {
            return;
        }
        if (roomConnectionParameters.discover) {
            discoverListeners(roomConnectionParameters.discoverRoomId);
        } else {
            joinRoom(roomConnectionParameters.roomId);
        }
    }

    @Override
    protected void registerListeners() {
        socket.on(LISTENER_LEFT_EVENT, this::onListenerLeft)
                .on(ROOM_PUBLISHED_EVENT, this::onRoomPublishedEvent);
    }

    @Override
    protected AppRtcRoomInfo parseJoinRoomResponse(Object[] args) {
        Logger.debug(TAG, "onJoinRoomCallback");
        // The ack must be exactly two arguments, and the second is taken as a JSONObject. A wrong
        // count or invalid ICE JSON returns null, which the base class reports as a failed join.
        if (args.length != 2) {
            return null;
        }
        JSONObject json = (JSONObject) args[1];
        Logger.debug(TAG, "onJoinRoomCallback: got ack ice: " + args[1]);
        IceServerInfo iceServerInfo;
        try {
            iceServerInfo = IceServerInfo.fromJson(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Only the ICE servers and client ID come from the ack. The other fields are a fixed true
        // and nulls.
        final AppRtcClient.AppRtcRoomInfo roomInfo = new AppRtcClient.AppRtcRoomInfo(
                iceServerInfo.getIceServers(),
                true,
                iceServerInfo.getClientId(),
                null,
                null,
                null,
                null
        );
        return roomInfo;
    }

    @Override
    protected void onRoomCreated() {

    }

    @Override
    protected String getRole() {
        return INITIATOR_ROLE;
    }

}
