/*
 * Declares the app-facing session operations: attaching a ready callback, reading relay, room,
 * instance, peer and state details, ending the session and fetching remote RPC services.
 */
package com.taldevo.webphone.session;

import com.taldevo.webrtc.WebRtcSessionController;

public interface SessionFacade {

    void attach(NameProvider.ReadyListener readyCallback);

    void detach();

    boolean isRelayed();

    String getRoomId();

    String getInstanceId();

    void disconnect();

    void disconnectSession(boolean sendGoodbye);

    String getPeerName();

    WebRtcSessionController.SessionState getState();

    <T> T getService(Class<T> serviceClass);
}
