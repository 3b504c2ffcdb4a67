package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * One action of a published notification, inside PairingRequest.actions.
 */
public class NotificationActionModel {
    public static final String ID = "id";
    public static final String REMOTE_INPUT = "remoteInput";
    public static final String TITLE = "title";
    public static final String MANDATORY = "mandatory";
    public static final String AUTH_REQUIRED = "authRequired";
    public static final String KEY = "key";
    @SerializedName(ID)
    private Integer id;
    @SerializedName(REMOTE_INPUT)
    private Boolean remoteInput;
    @SerializedName(TITLE)
    private String title;
    @SerializedName(MANDATORY)
    private Boolean mandatory;
    @SerializedName(AUTH_REQUIRED)
    private Boolean authRequired;
    @SerializedName(KEY)
    private String key;

    public NotificationActionModel withId(Integer id) {
        this.id = id;
        return this;
    }

    public NotificationActionModel withRemoteInput(Boolean remoteInput) {
        this.remoteInput = remoteInput;
        return this;
    }

    public NotificationActionModel withTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationActionModel withMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    public NotificationActionModel withAuthRequired(Boolean authRequired) {
        this.authRequired = authRequired;
        return this;
    }

    public NotificationActionModel withKey(String key) {
        this.key = key;
        return this;
    }
}
