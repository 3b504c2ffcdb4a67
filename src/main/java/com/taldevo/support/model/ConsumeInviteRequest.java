package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /invite/consume.
 */
public class ConsumeInviteRequest {
    public static final String INVITE_ID = "inviteId";
    @SerializedName(INVITE_ID)
    private String inviteId;

    public ConsumeInviteRequest inviteId(String inviteId) {
        this.inviteId = inviteId;
        return this;
    }
}
