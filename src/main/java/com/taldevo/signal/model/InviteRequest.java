package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /push/invite: the pairing token whose invite is published.
 */
public class InviteRequest {
    public static final String INVITE_ID = "inviteId";
    @SerializedName(INVITE_ID)
    private String inviteId;

    public InviteRequest withInviteId(String inviteId) {
        this.inviteId = inviteId;
        return this;
    }
}
