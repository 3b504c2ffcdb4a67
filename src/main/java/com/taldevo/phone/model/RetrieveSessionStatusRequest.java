package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /session/status.
 */
public class RetrieveSessionStatusRequest {
    public static final String SESSION_ID = "sessionId";
    @SerializedName(SESSION_ID)
    private String sessionId;

    public RetrieveSessionStatusRequest sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
