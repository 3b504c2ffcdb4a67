/*
 * Declares a support call session and the listener interfaces it works with: agent requests from
 * the data channel, notice of a call ending, and playback of pointer gestures. SupportCallImpl
 * implements it; setSessionController makes a session active and reset makes it inactive again.
 */
package com.taldevo.webphone.app.support.call;

import android.graphics.Point;

import com.taldevo.webrtc.WebRtcSessionController;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public interface SupportCallSession {

    /**
     * Agent requests that arrive over the data channel: pointer gestures with coordinates
     * normalized to the screen, mirroring, links, messages and emoji.
     */
    interface SupportCallListener {
        void onGestureStart();
        void onGestureEnd();
        void onPointerDown(double x, double y);
        void onPointerMove(double x, double y);
        void onPointerUp(double x, double y);
        void onMirroringRequested(boolean isTutorial);
        void onOpenUrl(String url);
        void onMessage(String text);
        void onVideoEmoji(String url);
        void onEmoji(String emoji);
    }

    /**
     * In SupportCallImpl this is fired from reset, which endCall also runs.
     */
    interface CallEndedListener {
        void onCallEnded();
    }

    /**
     * Performs the agent's pointer gestures on this device; coordinates are normalized (0..1) to
     * the display size.
     */
    interface PointerGestureListener {
        /**
         * The display size is what the normalized coordinates are scaled against.
         */
        void setDisplaySize(Point displaySize);
        void startGesture();
        void endGesture();
        void pointerDown(double x, double y);
        void pointerMove(double x, double y);
        void pointerUp(double x, double y);
    }

    /**
     * In SupportCallImpl the context is created together with the session and is null after reset.
     */
    EglBase getEglBase();

    void setCallEndedListener(SupportCallSession.CallEndedListener callEndedListener);

    void setSupportEventsListener(SupportCallListener listener);

    /**
     * In SupportCallImpl this marks the session active, and the media methods below forward to
     * this controller.
     */
    void setSessionController(WebRtcSessionController sessionController);

    /**
     * Notifies the call-ended listener, then drops the controller, the listeners and the EGL
     * context.
     */
    void reset();

    /**
     * Ends the controller's session when one is set, then resets.
     */
    void endCall();

    void setLocalVideo(SurfaceViewRenderer localRenderer, WebRtcSessionController.FrameRenderedCallback callback);

    void setRemoteVideo(SurfaceViewRenderer remoteRenderer, WebRtcSessionController.FrameRenderedCallback callback);

    void resumeVideoCapture();

    void setVideoMuted(boolean videoPaused);

    void setVideoPaused(boolean paused);

    void setSpeakerphoneOn(boolean speakerPhoneOn);

    boolean isSpeakerphoneOn();

    boolean isVideoSending();

    /**
     * True from setSessionController until reset.
     */
    boolean isActive();

    SupportCallSession.SupportCallListener getSupportEventsListener();

    boolean isVideoConferenceStarted();
}
