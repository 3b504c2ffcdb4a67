package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST /push/removal: the (encrypted) ids of the removed notifications.
 */
public class PublishNotificationRemovalRequest {
    public static final String IDS = "ids";
    public static final String SYNC_ID = "syncId";
    @SerializedName(IDS)
    private List<String> ids;
    @SerializedName(SYNC_ID)
    private Long syncId;

    public PublishNotificationRemovalRequest withIds(List<String> ids) {
        this.ids = ids;
        return this;
    }

    public PublishNotificationRemovalRequest withSyncId(Long syncId) {
        this.syncId = syncId;
        return this;
    }
}
