package com.taldevo.webphone.app.support.analytics;

/**
 * Session lifecycle and media toggle events; each boolean carries the state after the change.
 */
public interface AnalyticsListener {
    void onSessionStarted();

    void onSessionConnected();

    void onSessionEnded();

    void onSessionFailed();

    void onVideoChanged(boolean videoMuted);

    void onRetry();

    void onReconnect();

    void onMuteChanged(boolean muted);

    void onSpeakerChanged(boolean speakerOn);
}
