package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /session/status.
 */
public class PhoneInfo {
    public static final String SESSION_ID = "sessionId";
    public static final String STATUS = "status";
    @SerializedName(SESSION_ID)
    private String sessionId;
    @SerializedName(STATUS)
    private InviteStatus status;

    public String getSessionId() {
        return sessionId;
    }

    public InviteStatus getStatus() {
        return status;
    }
}
