/*
 * Stand-in for org.webrtc.VideoSink of the WebRTC Android library (no JVM build is served).
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
