/*
 * Creates a WebRTC screen capturer from a screen-capture permission result, together with a
 * capture format for it. The static block sets the capturer's display flags once, when the class
 * is loaded.
 */
package com.taldevo.webrtc.controller;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.taldevo.webrtc.apprtc.PeerConnectionClient;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoCapturer;

public class ScreenCaptureFactory {
    /**
     * permissionData is the result Intent of the MediaProjection screen-capture permission
     * request.
     */
    public VideoCapturer createScreenCapturer(Intent permissionData) {
        VideoCapturer videoCapturer = new ScreenCapturerAndroid(permissionData, new MediaProjection.Callback() {
            @Override
            public void onStop() {

            }
        });
        return videoCapturer;
    }

    /**
     * Returns a new format with the same fixed values on each call.
     */
    public PeerConnectionClient.CaptureFormat createCaptureFormat(boolean reCalibration) {
        PeerConnectionClient.CaptureFormat captureFormat = new PeerConnectionClient.CaptureFormat(1280, 720, 30);

        return captureFormat;
    }


    static {
        // VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | VIRTUAL_DISPLAY_FLAG_PRESENTATION
        ScreenCapturerAndroid.setDisplayFlags(18);
    }

}
