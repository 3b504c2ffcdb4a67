/*
 * Supplies the signaling server address to the WebRTC controller by asking SignalApi for its base
 * URI. It uses the application context taken at construction, so no activity context is held.
 */
package com.taldevo.webphone.session;

import android.content.Context;
import android.net.Uri;

import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webrtc.controller.ServerUriProvider;

public class BackendUriProvider implements ServerUriProvider {
    private Context appContext;

    public BackendUriProvider(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Uri getServerUri() {
        return SignalApi.getBaseUri(appContext);
    }
}
