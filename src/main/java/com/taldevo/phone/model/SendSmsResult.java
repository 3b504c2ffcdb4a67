package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of a verification request: a code was texted, or the number is verified already.
 */
public enum SendSmsResult {
    @SerializedName("sent")
    SENT,
    @SerializedName("verified")
    VERIFIED
}
