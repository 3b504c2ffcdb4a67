package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /invite/reject.
 */
public class RejectInviteResponse {
    public static final String STATUS = "status";
    @SerializedName(STATUS)
    private StatusEnum status;

    public StatusEnum getStatus() {
        return status;
    }

    /**
     * SUCCESS once rejected; EXPIRED when the invite is no longer valid.
     */
    public enum StatusEnum {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("expired")
        EXPIRED
    }
}
