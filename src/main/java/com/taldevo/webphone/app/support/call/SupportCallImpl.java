/*
 * Holds one support call's state: the WebRtcSessionController passed to setSessionController, the
 * agent event listener, a call-ended listener and an EGL context created with the object. Media
 * calls are forwarded to the controller; endCall and setRemoteVideo skip the call when no
 * controller is set. reset notifies the call-ended listener, releases the EGL context and clears
 * every reference, so afterwards the instance is inactive and getEglBase returns null.
 */
package com.taldevo.webphone.app.support.call;

import com.taldevo.log.Logger;
import com.taldevo.webrtc.WebRtcSessionController;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public class SupportCallImpl  implements SupportCallSession {

    private static final String TAG = "SupportCall";
    private WebRtcSessionController sessionController;
    private SupportCallListener supportEventsListener;

    private CallEndedListener onCallEndedListener;
    private boolean active;
    private EglBase eglBase;

    public SupportCallImpl() {

        initEglBase();

    }

    /**
     * The null check means a second call keeps the existing context instead of creating another
     * one.
     */
    private synchronized void initEglBase(){
        if(eglBase == null){
            eglBase = EglBase.create();
        }
    }

    @Override
    public void endCall() {
        if(sessionController != null) {
            // Ends the controller's session first; reset then runs even when no controller was
            // set, so the call-ended listener still fires.
            sessionController.endSession(true);
        }
        reset();
    }

    @Override
    public void setRemoteVideo(SurfaceViewRenderer remoteRenderer, WebRtcSessionController.FrameRenderedCallback callback) {
        Logger.debug(TAG, "setRemoteVideo "+remoteRenderer);
        if(sessionController != null) {
            sessionController.attachRemoteRenderer(remoteRenderer, callback);
        }
    }

    @Override
    public void setCallEndedListener(CallEndedListener callEndedListener) {
        this.onCallEndedListener = callEndedListener;
    }

    @Override
    public void setLocalVideo(SurfaceViewRenderer remoteRenderer, WebRtcSessionController.FrameRenderedCallback callback) {
        Logger.debug(TAG, "setLocalVideo "+remoteRenderer);
        sessionController.attachLocalRenderer(remoteRenderer, callback);
    }

    @Override
    public boolean isSpeakerphoneOn(){
        return sessionController.isSpeakerphoneOn();
    }

    @Override
    public void setSupportEventsListener(SupportCallListener listener) {
        this.supportEventsListener = listener;
    }



    @Override
    public void resumeVideoCapture() {
        sessionController.resumeVideoSource();
    }

    @Override
    public void setVideoPaused(boolean paused) {
        sessionController.setVideoPaused(paused);
    }

    @Override
    public void setSessionController(WebRtcSessionController sessionController) {
        // Setting a controller marks the call active; only reset clears that flag.
        this.active = true;
        this.sessionController = sessionController;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public SupportCallListener getSupportEventsListener() {
        return supportEventsListener;
    }

    @Override
    public void setSpeakerphoneOn(boolean speakerPhoneOn) {
        sessionController.setSpeakerphoneOn(speakerPhoneOn);
    }

    @Override
    public EglBase getEglBase() {
        return eglBase;
    }

    @Override
    public boolean isVideoSending() {
        return sessionController.isVideoSending();
    }

    @Override
    public boolean isVideoConferenceStarted() {
        return sessionController.isVideoConferenceStarted();
    }

    @Override
    public void setVideoMuted(boolean videoPaused) {
        sessionController.setVideoMuted(videoPaused);
    }

    @Override
    public void reset() {
        // The listener is called before it is cleared below, so it fires at most once for each
        // listener that is set.
        if(onCallEndedListener != null){
            onCallEndedListener.onCallEnded();
        }
        if(eglBase != null) {
            // The surface is released before the context itself; nulling the field makes a second
            // reset skip this block.
            eglBase.releaseSurface();
            eglBase.release();
            eglBase = null;
        }
        this.sessionController = null;
        this.supportEventsListener = null;
        this.onCallEndedListener = null;
        this.active = false;

    }
}
