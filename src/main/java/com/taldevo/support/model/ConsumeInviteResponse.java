package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /invite/consume. user, the inviter, may be missing.
 */
public class ConsumeInviteResponse {
    public static final String STATUS = "status";
    public static final String USER = "user";
    @SerializedName(STATUS)
    private StatusEnum status;
    @SerializedName(USER)
    private ConsumeInviteResponseUser user;

    public StatusEnum getStatus() {
        return status;
    }

    public ConsumeInviteResponseUser getUser() {
        return user;
    }

    /**
     * SUCCESS when the invite is valid; EXPIRED when it is no longer.
     */
    public enum StatusEnum {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("expired")
        EXPIRED
    }
}
