package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /device/updatePushyToken.
 */
public class TokenRegisterRequest {
    public static final String TOKEN = "token";
    @SerializedName(TOKEN)
    private String token;

    public TokenRegisterRequest withToken(String token) {
        this.token = token;
        return this;
    }
}
