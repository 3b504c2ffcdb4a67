package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /session/reply.
 */
public class ReplyToSessionRequest {
    public static final String SESSION_ID = "sessionId";
    public static final String STATUS = "status";
    @SerializedName(SESSION_ID)
    private String sessionId;
    @SerializedName(STATUS)
    private InviteStatus status;

    public ReplyToSessionRequest sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public ReplyToSessionRequest status(InviteStatus status) {
        this.status = status;
        return this;
    }
}
