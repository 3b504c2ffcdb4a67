package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of SessionList.sessions; sessionId is what /session/status and /session/reply take.
 */
public class SessionSummary {
    public static final String SESSION_ID = "sessionId";
    @SerializedName(SESSION_ID)
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
