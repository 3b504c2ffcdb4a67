package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST /push/pub. Notifications set the with* fields, SMS pushes the unprefixed ones and
 * shared items the set* ones; unset fields are left out of the JSON.
 */
public class PairingRequest {
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String BODY = "body";
    public static final String NOTIFICATION_UID = "notificationUid";
    public static final String PACKAGE_NAME = "packageName";
    public static final String SYNC_ID = "syncId";
    public static final String DATA = "data";
    public static final String EXTRA = "extra";
    public static final String PAYLOAD = "payload";
    public static final String IMAGE_URL = "imageUrl";
    public static final String ICON = "icon";
    public static final String ACTIONS = "actions";
    public static final String TIMEOUT_SECONDS = "timeoutSeconds";
    @SerializedName(TYPE)
    private String type;
    @SerializedName(TITLE)
    private String title;
    @SerializedName(MESSAGE)
    private String message;
    @SerializedName(BODY)
    private String body;
    @SerializedName(NOTIFICATION_UID)
    private String notificationUid;
    @SerializedName(PACKAGE_NAME)
    private String packageName;
    @SerializedName(SYNC_ID)
    private Long syncId;
    @SerializedName(DATA)
    private String data;
    @SerializedName(EXTRA)
    private String extra;
    @SerializedName(PAYLOAD)
    private String payload;
    @SerializedName(IMAGE_URL)
    private String imageUrl;
    @SerializedName(ICON)
    private String icon;
    @SerializedName(ACTIONS)
    private List<NotificationActionModel> actions;
    @SerializedName(TIMEOUT_SECONDS)
    private Double timeoutSeconds;

    public PairingRequest type(String type) {
        this.type = type;
        return this;
    }

    public PairingRequest setType(String type) {
        this.type = type;
        return this;
    }

    public PairingRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    public PairingRequest title(String title) {
        this.title = title;
        return this;
    }

    public PairingRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public PairingRequest withMessage(String message) {
        this.message = message;
        return this;
    }

    public PairingRequest body(String body) {
        this.body = body;
        return this;
    }

    public PairingRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public PairingRequest withNotificationUid(String notificationUid) {
        this.notificationUid = notificationUid;
        return this;
    }

    public PairingRequest withPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public PairingRequest withSyncId(Long syncId) {
        this.syncId = syncId;
        return this;
    }

    public PairingRequest withData(String data) {
        this.data = data;
        return this;
    }

    public PairingRequest extra(String extra) {
        this.extra = extra;
        return this;
    }

    public PairingRequest setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    public PairingRequest withImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public PairingRequest icon(String icon) {
        this.icon = icon;
        return this;
    }

    public PairingRequest withActions(List<NotificationActionModel> actions) {
        this.actions = actions;
        return this;
    }

    public PairingRequest setTimeoutSeconds(Double timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }
}
