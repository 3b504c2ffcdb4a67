package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * State of a session offered to this phone: the phone accepts or rejects it, and it is started
 * once the other side has joined.
 */
public enum InviteStatus {
    @SerializedName("accepted")
    ACCEPTED,
    @SerializedName("rejected")
    REJECTED,
    @SerializedName("started")
    STARTED
}
