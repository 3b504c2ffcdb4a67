package com.taldevo.webrtc.controller;

import com.taldevo.webrtc.model.SessionSettings;

public final class SessionSettingsFactory {
    /**
     * Screen sharing needs a higher bitrate than the WebRTC default to stay readable.
     */
    private static final int DEFAULT_VIDEO_MAX_BITRATE_KBPS = 2500;

    private SessionSettingsFactory() {
    }

    public static SessionSettings create() {
        return new SessionSettings(DEFAULT_VIDEO_MAX_BITRATE_KBPS);
    }

    public static SessionSettings createDefault() {
        return create();
    }
}
