package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /push/invalidate: notifications published before syncId are void.
 */
public class PublishNotificationInvalidationRequest {
    public static final String SYNC_ID = "syncId";
    @SerializedName(SYNC_ID)
    private Long syncId;

    public PublishNotificationInvalidationRequest withSyncId(Long syncId) {
        this.syncId = syncId;
        return this;
    }
}
