package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /device/clearTrustedClients. With only info set, the account is queried and
 * nothing is cleared.
 */
public class AccountRequest {
    public static final String INFO = "info";
    @SerializedName(INFO)
    private Boolean info;

    public AccountRequest withInfo(Boolean info) {
        this.info = info;
        return this;
    }
}
