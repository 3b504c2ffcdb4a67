package com.taldevo.webphone.app.support.call;

import android.graphics.Point;

import com.taldevo.webrtc.WebRtcSessionController;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

/**
 * One support call: holds an EglBase for the renderers and the session controller, and relays call
 * events to listeners.
 */
public interface SupportCallSession {

    /**
     * Connection and video events; every size pair is given as width, then height.
     */
    interface SupportCallListener {

        void onConnecting();

        void onConnected();

        void onCameraSize(double width, double height);

        void onVideoStateChanged(boolean enabled);

        void onError(String error);

        void onMessage(String message);

        void onStatus(String message);

        void onDisconnected(String reason);

        void onLocalVideoSize(double width, double height);

        void onRemoteVideoSize(double width, double height);
    }

    interface CallEndedListener {
        void onCallEnded();
    }

    /**
     * Pointer input from the call screen. Move and scroll take x and y, zoom takes a delta and a
     * factor, and tap takes the down point.
     */
    interface PointerGestureListener{
        void onPointerDown();
        void onPointerUp();
        void onPointerMove(double x, double y);
        void onPointerScroll(double x, double y);
        void onPointerZoom(double delta, double factor);
        void onPointerTap(Point downPoint);
    }

    EglBase getEglBase();

    void setCallEndedListener(SupportCallSession.CallEndedListener callEndedListener);

    void setSupportEventsListener(SupportCallListener listener);

    /**
     * In SupportCallImpl, setting a controller is what marks the call as active.
     */
    void setSessionController(WebRtcSessionController sessionController);

    /**
     * reset notifies the call-ended listener and clears all state. endCall also ends the
     * controller's session before resetting.
     */
    void reset();

    void endCall();

    void setLocalVideo(SurfaceViewRenderer localRenderer, WebRtcSessionController.FrameRenderedCallback callback);

    void setRemoteVideo(SurfaceViewRenderer remoteRenderer, WebRtcSessionController.FrameRenderedCallback callback);

    void resumeVideoCapture();

    void setVideoMuted(boolean videoPaused);

    void setVideoPaused(boolean paused);

    void setSpeakerphoneOn(boolean speakerPhoneOn);

    boolean isSpeakerphoneOn();

    boolean isVideoSending();

    boolean isActive();

    SupportCallSession.SupportCallListener getSupportEventsListener();

    boolean isVideoConferenceStarted();
}
