/*
 * Stand-in for org.webrtc.VideoCapturer of the WebRTC Android library (no JVM build is served).
 * Capturers here produce no frames.
 */
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    boolean isScreencast();
}
