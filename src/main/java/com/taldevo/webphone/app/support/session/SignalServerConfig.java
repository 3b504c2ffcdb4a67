/*
 * Supplies the WebRTC controller with one fixed signaling server URI, parsed anew on every call.
 */
package com.taldevo.webphone.app.support.session;

import android.net.Uri;

import com.taldevo.webrtc.controller.ServerUriProvider;

/**
 * Provides the signaling server address
 */
public class SignalServerConfig implements ServerUriProvider {
    @Override
    public Uri getServerUri() {
        return Uri.parse("https://signaling.example/api/signal");
    }
}
