/*
 * Stand-in for org.webrtc.StatsObserver of the WebRTC Android library (no JVM build is served).
 */
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
