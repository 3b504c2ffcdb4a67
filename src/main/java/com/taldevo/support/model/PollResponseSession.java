package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * The support session in PollResponse.
 */
public class PollResponseSession {
    public static final String ID = "id";
    @SerializedName(ID)
    private String id;

    public String getId() {
        return id;
    }
}
