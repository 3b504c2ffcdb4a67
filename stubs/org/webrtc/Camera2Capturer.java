/*
 * Stand-in for org.webrtc.Camera2Capturer of the WebRTC Android library (no JVM build is served),
 * in the form this project calls it (size in the constructor, still capture, flash mode, crop
 * region). It opens no camera and delivers no frames: it keeps the chosen camera and settings
 * and reports the capturer's events for the camera it was given.
 */
package org.webrtc;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;

public class Camera2Capturer implements CameraVideoCapturer {
    private final CameraManager cameraManager;
    private final CameraEventsHandler eventsHandler;
    private String cameraId;
    private int width;
    private int height;
    private int framerate;
    private boolean capturing;
    private int flashMode = CaptureRequest.FLASH_MODE_OFF;
    private Rect cropRegion;

    public Camera2Capturer(Context context, String cameraName, CameraEventsHandler eventsHandler, int width, int height) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.cameraId = cameraName;
        this.eventsHandler = eventsHandler;
        this.width = width;
        this.height = height;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public void setCropRegion(Rect cropRegion) {
        this.cropRegion = cropRegion;
    }

    /**
     * Still capture. There is no camera image in this stand-in, so the listener is not called.
     */
    public void capture(ImageReader.OnImageAvailableListener imageListener) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (cameraId == null) {
            if (eventsHandler != null) {
                eventsHandler.onCameraError("No camera to open");
            }
            return;
        }
        capturing = true;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraId);
            eventsHandler.onFirstFrameAvailable();
        }
    }

    @Override
    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String next = null;
        try {
            String[] ids = cameraManager.getCameraIdList();
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].equals(cameraId)) {
                    next = ids[(i + 1) % ids.length];
                }
            }
        } catch (android.hardware.camera2.CameraAccessException e) {
            next = null;
        }
        switchCamera(switchEventsHandler, next);
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler, String cameraName) {
        if (cameraName == null) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to");
            }
            return;
        }
        cameraId = cameraName;
        cropRegion = null;
        if (capturing && eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(
                    Camera2Enumerator.lensFacing(cameraManager, cameraName) == CameraCharacteristics.LENS_FACING_FRONT);
        }
    }
}
