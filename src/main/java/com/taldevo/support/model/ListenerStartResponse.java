package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /listener/start: the code the user reads out to the support agent.
 */
public class ListenerStartResponse {
    public static final String USER_CODE = "userCode";
    @SerializedName(USER_CODE)
    private String userCode;

    public String getUserCode() {
        return userCode;
    }
}
