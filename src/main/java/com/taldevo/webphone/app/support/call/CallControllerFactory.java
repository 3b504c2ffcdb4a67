package com.taldevo.webphone.app.support.call;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.webphone.session.BackendUriProvider;
import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.controller.BaseSignalingController;
import com.taldevo.webrtc.controller.InitiatorSignalingController;
import com.taldevo.webrtc.controller.JsonSignalingMessageFactory;
import com.taldevo.webrtc.controller.SignalingControllerFactory;

import app.auth.token.AccessTokenAuthenticator;
import io.socket.client.Ack;

/**
 * Signaling for a support call: the signaling server of the app's URL setting, with the session cookies of the
 * support API sent along so the server admits this device to the agent's room.
 */
public class CallControllerFactory implements SignalingControllerFactory {
    private final Context context;
    @Nullable
    private final String cookieHeader;

    public CallControllerFactory(@NonNull Context context, @Nullable String cookieHeader) {
        this.context = context;
        this.cookieHeader = cookieHeader;
    }

    /**
     * A factory for the same server that sends the given cookies.
     */
    @NonNull
    public CallControllerFactory withCookies(@Nullable String cookies) {
        return new CallControllerFactory(context, cookies);
    }

    @NonNull
    @Override
    public BaseSignalingController createController(@NonNull AppRtcClient.AppRtcClientEvents events) {
        return new InitiatorSignalingController(new BackendUriProvider(context), new JsonSignalingMessageFactory(),
                new AccessTokenAuthenticator(context), cookieHeader, events, context) {
            /**
             * A call placed by an accepted invite names no room (its room id is "empty"): it asks to
             * join with the invite's cookies, and the server joins it to the inviting agent's room.
             */
            @Override
            protected void onAuthenticated() {
                if (roomConnectionParameters != null && !ROOM_ID_PATTERN.matcher(roomConnectionParameters.roomId).matches()) {
                    socket.emit("joinRoom", messageFactory.createJoinRoomMessage(roomConnectionParameters.roomId), (Ack) this::onJoinRoomAck);
                    return;
                }
                super.onAuthenticated();
            }
        };
    }
}
