/*
 * Declares how a signaling controller delivers JSON messages and a ready event to the listener it
 * is given.
 */
package com.taldevo.webrtc.controller;

import org.json.JSONObject;

public interface SignalingController {

    /**
     * Receives events from the signaling controller.
     */
    interface SignalingListener {
        void onJsonMessage(JSONObject jsonObject);
        void onReady();
    }

    void setListener(SignalingListener listener);
}
