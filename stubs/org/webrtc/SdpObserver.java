/*
 * Stand-in for org.webrtc.SdpObserver of the WebRTC Android library (no JVM build is served).
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
