package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * The inviter named in ConsumeInviteResponse. picture is a URL and may be missing.
 */
public class ConsumeInviteResponseUser {
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String PICTURE = "picture";
    @SerializedName(NAME)
    private String name;
    @SerializedName(EMAIL)
    private String email;
    @SerializedName(PICTURE)
    private String picture;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }
}
