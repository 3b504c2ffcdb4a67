package com.taldevo.webphone.services;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.proto.rpc.services.session.Session;

/**
 * The session.Session service, the only one registered before a handshake. Each request is handed
 * to the handler on the given looper; the response it gives answers the call.
 */
public class HandshakeServer extends Session {

    public interface HandshakeCallback {
        void onResponse(HandshakeResponse response);
    }

    public interface HandshakeHandler {
        void onHandshake(HandshakeRequest request, HandshakeCallback callback);
    }

    private final HandshakeHandler handshakeHandler;
    private final Handler handler;

    public HandshakeServer(HandshakeHandler handshakeHandler, Looper looper) {
        this.handshakeHandler = handshakeHandler;
        this.handler = new Handler(looper);
    }

    @Override
    public void handshake(RpcController controller, HandshakeRequest request, RpcCallback<HandshakeResponse> done) {
        handler.post(() -> handshakeHandler.onHandshake(request, done::run));
    }
}
