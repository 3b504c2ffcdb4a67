package com.taldevo.webphone.app.support.call.controller;

import androidx.annotation.NonNull;

import com.taldevo.webphone.app.support.SupportRemoteView;
import com.taldevo.webphone.app.support.analytics.AnalyticsListener;
import com.taldevo.webphone.app.support.call.SupportCallContracts;
import com.taldevo.webphone.app.support.call.SupportCallSession;
import com.taldevo.webphone.app.support.connect.ConnectionDeviceFactory;

import org.webrtc.SurfaceViewRenderer;

/**
 * Connects the call screen to the active SupportCallSession. The three flags cache the session's
 * media state and are re-read from the session in attachView.
 */
public class CallViewController implements SupportCallContracts.RendererController {

    private SupportCallSession supportCall;
    private SupportRemoteView supportIntentLauncher;
    private AnalyticsListener callAnalytics;
    private ConnectionDeviceFactory connectionTroubleshoot;
    private SupportCallContracts.MediaStateListener callView;
    private boolean mirroringEnabled;
    private boolean videoEnabled;
    private boolean audioMuted;

    public CallViewController(
            @NonNull SupportCallSession supportCall,
            @NonNull SupportRemoteView supportIntentLauncher,
            @NonNull ConnectionDeviceFactory connectionTroubleshoot,
            @NonNull AnalyticsListener callAnalytics
    ) {
        this.supportCall = supportCall;
        this.supportIntentLauncher = supportIntentLauncher;
        this.connectionTroubleshoot = connectionTroubleshoot;
        this.callAnalytics = callAnalytics;
    }

    /**
     * Runs as the session's on-ended listener. Relies on callView being set; detachView removes
     * the listener before it clears callView.
     */
    private void hideCallView() {
        callView.close();
    }

    /**
     * The null check is needed because the local sink callback can arrive after detachView has
     * cleared callView.
     */
    private void showCallView() {
        if (callView != null) {
            callView.setLocalVideoVisible(true);
        }
    }

    private void resetCallView() {
        if (callView == null) {
            return;
        }
        callView.fitRemoteRenderer();
        callView.setLocalRendererScale(1.0f);
        callView.animateLocalRenderer(1.0f);
    }

    private boolean isCallInactive() {
        return supportCall == null || !supportCall.isActive();
    }

    @Override
    public void hangUp() {
        callAnalytics.onHangUp();
        connectionTroubleshoot.stopTroubleshooting();
        // The listener is cleared before release so hideCallView cannot run against a released
        // session. The view is closed directly below instead.
        supportCall.setOnEndedListener(null);
        supportCall.release();
        // After this, the attach and detach methods do nothing and isCallInactive is true.
        // switchCamera and the toggles dereference supportCall without a check, so they must only
        // be called before hangUp.
        supportCall = null;
        supportIntentLauncher = null;
        callView.close();
    }

    @Override
    public void switchCamera() {
        callAnalytics.onSwitchCamera();
        supportCall.switchCamera();
    }

    @Override
    public void detachView() {
        if (supportCall == null) {
            return;
        }
        supportCall.setOnEndedListener(null);
        callView = null;
    }

    @Override
    public void openHomeScreen() {
        if (isCallInactive()) {
            return;
        }

        if (supportIntentLauncher != null) {
            supportIntentLauncher.launchHomeScreen();
        }
    }

    @Override
    public void attachRemoteRenderer(SurfaceViewRenderer remoteSink) {
        if (supportCall == null) {
            return;
        }
        supportCall.attachRemoteSink(remoteSink, this::resetCallView);
    }

    @Override
    public void attachLocalRenderer(SurfaceViewRenderer localSink) {
        if (supportCall == null) {
            return;
        }
        supportCall.attachLocalSink(localSink, this::showCallView);
    }

    @Override
    public void toggleMirroring() {
        // The flip is only correct if attachView has already synced the flag from the session.
        mirroringEnabled = !mirroringEnabled;
        callAnalytics.onMirroringToggled(mirroringEnabled);
        supportCall.setMirroringEnabled(mirroringEnabled);
        callView.setMirroringEnabled(mirroringEnabled);
    }

    @Override
    public void toggleVideo() {
        videoEnabled = !videoEnabled;
        callAnalytics.onVideoToggled(videoEnabled);
        supportCall.setVideoEnabled(videoEnabled);
        callView.setVideoEnabled(videoEnabled);
    }

    @Override
    public void attachView(@NonNull SupportCallContracts.MediaStateListener callView) {
        this.callView = callView;
        if (supportCall == null) {
            return;
        }
        supportCall.setOnEndedListener(this::hideCallView);

        // Reads the live session state so a recreated view shows the actual media state, not
        // default values.
        videoEnabled = supportCall.isVideoEnabled();
        audioMuted = supportCall.isAudioMuted();
        mirroringEnabled = supportCall.isMirroringEnabled();

        callView.setVideoEnabled(videoEnabled);
        callView.setAudioMuted(audioMuted);
        callView.setMirroringEnabled(mirroringEnabled);
    }

    @Override
    public void toggleAudio() {
        audioMuted = !audioMuted;
        callAnalytics.onAudioToggled(audioMuted);
        supportCall.setAudioMuted(audioMuted);
        callView.setAudioMuted(audioMuted);
    }

    @Override
    public void openHelpScreen() {
        if (isCallInactive()) {
            return;
        }

        if (supportIntentLauncher != null) {
            supportIntentLauncher.launchHelpScreen();
        }
    }
}
