package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /device/updateFcmToken.
 */
public class TokenUpdateRequest {
    public static final String TOKEN = "token";
    @SerializedName(TOKEN)
    private String token;

    public TokenUpdateRequest withToken(String token) {
        this.token = token;
        return this;
    }
}
