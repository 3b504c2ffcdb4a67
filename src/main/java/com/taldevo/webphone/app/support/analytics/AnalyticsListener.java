package com.taldevo.webphone.app.support.analytics;

/**
 * Support call user actions; each boolean carries the state after the change.
 */
public interface AnalyticsListener {
    void onAcceptMirroring();

    void onCallHangup();

    void onCameraSwitch();

    void onCameraToggle(boolean enabled);

    void onExpandRemoteOverlay();

    void onMicrophoneToggle(boolean enabled);

    void onRejectMirroring();

    void onSpeakerToggle(boolean enabled);

    void onStopMirroring();
}
