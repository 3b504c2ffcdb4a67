package com.taldevo.webphone.app.support.call;

import android.graphics.Point;

import com.taldevo.webrtc.WebRtcSessionController;

import org.webrtc.SurfaceViewRenderer;

/**
 * Contracts between the support call screen, its event receiver, renderer control and media state
 * reporting.
 */
public class SupportCallContracts {

    /**
     * Screen side of a call: preview, the connection stages, renderers, caller details and input
     * listeners.
     */
    public interface SupportCallView{
        void showPreview();
        void hidePreview();
        void showConnecting();
        void showConnected();
        void showCallEnded();
        void setLocalRenderer(SurfaceViewRenderer renderer);
        void showRemoteVideo();
        void showCallerInfo(String title, String info, String phone);
        void setPointerGestureListener(SupportCallSession.PointerGestureListener pointerGestureListener);
        void setSupportEventsListener(SupportEventsListener supportEventsListener);
        void release();
    }

    /**
     * Events raised from the call screen. onVideoChanged passes its state as a string, unlike the
     * boolean video callbacks elsewhere.
     */
    public interface SupportEventsListener{
        void onConnecting();
        void onStateChanged(WebRtcSessionController.SessionState state);
        Point getDisplaySize();
        void onCallEnded();
        void onMuteChanged();
        void onRemoteNameChanged(String name);
        void onRemoteNumberChanged(String number);
        void onVideoChanged(String state);
        void onPreviewShown();
        void onConnected();
        void onSpeakerChanged();
        void onError();
    }


    /**
     * Renderer control follows the host lifecycle through start, resume, pause and stop. reset and
     * release are separate operations.
     */
    public interface RendererController{
        void start();
        void resume();
        void pause();
        void stop();
        void initLocalRenderer(SurfaceViewRenderer localRenderer);
        void initRemoteRenderer(SurfaceViewRenderer remoteRenderer);
        void release();
        void reset();
        void setMediaStateListener(MediaStateListener listener);
        void showVideo();
        void hideVideo();
    }

    /**
     * Media state reports. The level callbacks carry video sizes as floats, and onConnectionEnded
     * marks the end of the media session.
     */
    public interface MediaStateListener{
        void onStarted();
        void onVideoMuted(boolean videoMuted);
        void onSpeakerphoneChanged(boolean enabled);
        void onMicMuted(boolean muted);
        void onVideoSendingChanged(boolean status);
        void onVideoConferenceChanged(boolean videoConference);
        void onRemoteVideoLevel(float remoteVideoSize);
        void onLocalVideoLevel(float localVideoSize);
        void onConnectionEnded();
    }
}
