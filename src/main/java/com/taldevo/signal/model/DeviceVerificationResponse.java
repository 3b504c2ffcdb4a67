package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /device/verify. A missing "verified" reads as false.
 */
public class DeviceVerificationResponse {
    public static final String VERIFIED = "verified";
    @SerializedName(VERIFIED)
    private boolean verified;

    public boolean isVerified() {
        return verified;
    }
}
