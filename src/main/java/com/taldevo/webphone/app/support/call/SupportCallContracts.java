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
     * Controller side of a support call, driven by the hosting service: connect, display and
     * foreground changes, overlay actions and disconnect.
     */
    public interface SupportCallView {
        void connect(String cookies, String roomId, String instanceId);
        void disconnect();
        void stopMirroring();
        void returnToCall();
        void onDisplayChanged();
        void attachRemoteRenderer(SurfaceViewRenderer remoteSink);
        void onForeground();
        void onBackground();
        void setPointerAction(SupportCallSession.PointerGestureListener action);
        void attachView(SupportEventsListener callSessionView);
        void detachView();
    }

    /**
     * Events from the call controller to the hosting service: session state, overlay windows and
     * the agent's emoji, video emoji and messages.
     */
    public interface SupportEventsListener {
        void onStateChanged(WebRtcSessionController.SessionState state);
        void onSessionEnded();
        Point getDisplaySize();
        void removeWindows();
        void showVideoView();
        void hideVideoView();
        void showControlView();
        void hideControlView();
        void showEmoji(String emoji);
        void showVideoEmoji(String url);
        void showMessage(String text);
        void launchCallScreen();
    }

    /**
     * Call screen actions: renderers, media toggles, camera switch, hang up and navigation.
     */
    public interface RendererController {
        void attachView(MediaStateListener callView);
        void detachView();
        void attachLocalRenderer(SurfaceViewRenderer localSink);
        void attachRemoteRenderer(SurfaceViewRenderer remoteSink);
        void toggleAudio();
        void toggleVideo();
        void toggleMirroring();
        void switchCamera();
        void hangUp();
        void openHomeScreen();
        void openHelpScreen();
    }

    /**
     * Media state shown by the call screen.
     */
    public interface MediaStateListener {
        void setAudioMuted(boolean muted);
        void setVideoEnabled(boolean enabled);
        void setMirroringEnabled(boolean enabled);
        void setLocalVideoVisible(boolean visible);
        void setLocalRendererScale(float scale);
        void animateLocalRenderer(float scale);
        void fitRemoteRenderer();
        void close();
    }
}
