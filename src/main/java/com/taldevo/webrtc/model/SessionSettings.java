package com.taldevo.webrtc.model;

/**
 * Media settings of a session. A maximum bitrate of 0 leaves the video bitrate to WebRTC.
 */
public class SessionSettings {
    private final int videoMaxBitrate;

    public SessionSettings(int videoMaxBitrate) {
        this.videoMaxBitrate = videoMaxBitrate;
    }

    /**
     * In kbps.
     */
    public int getVideoMaxBitrate() {
        return videoMaxBitrate;
    }
}
