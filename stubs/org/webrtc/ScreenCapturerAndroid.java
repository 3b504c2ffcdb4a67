/*
 * Stand-in for org.webrtc.ScreenCapturerAndroid of the WebRTC Android library (no JVM build is
 * served), with the setDisplayFlags this project calls. It keeps the projection permission and
 * the capture format; no display is captured.
 */
package org.webrtc;

import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    private static int displayFlags;

    private final Intent mediaProjectionPermissionResultData;
    private final MediaProjection.Callback mediaProjectionCallback;
    private int width;
    private int height;
    private boolean capturing;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    /** Flags of the virtual display made for capture (DisplayManager.VIRTUAL_DISPLAY_FLAG_*). */
    public static void setDisplayFlags(int flags) {
        displayFlags = flags;
    }

    @Override
    public void startCapture(int width, int height, int ignoredFramerate) {
        this.width = width;
        this.height = height;
        capturing = true;
    }

    @Override
    public void stopCapture() {
        if (capturing) {
            capturing = false;
            mediaProjectionCallback.onStop();
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int ignoredFramerate) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return true;
    }
}
