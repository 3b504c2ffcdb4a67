package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /invite/reject.
 */
public class RejectInviteRequest {
    public static final String INVITE_ID = "inviteId";
    @SerializedName(INVITE_ID)
    private String inviteId;

    public RejectInviteRequest inviteId(String inviteId) {
        this.inviteId = inviteId;
        return this;
    }
}
