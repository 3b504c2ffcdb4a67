/*
 * A network message of kind "share" that carries media entries, device info, a trigger-only flag,
 * pending message and file counts, and a sequence number. Gson serializes it under the
 * SerializedName keys.
 */
package com.taldevo.webphone.renriTro.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.taldevo.webphone.setup.network.NetworkMessage;

import java.util.ArrayList;
import java.util.List;

public class ShareMessage extends NetworkMessage {

    @SerializedName("media")
    private List<MediaItem> mediaList;

    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;


    @SerializedName("triggerOnly")
    private boolean triggerOnly;

    @SerializedName("pendingMessageCount")
    private int pendingMessageCount;

    @SerializedName("pendingFilesCount")
    private int pendingFilesCount;

    @SerializedName("sequence")
    private long sequence;

    public ShareMessage() {
        super("share");
    }

    public String toJson() {
        return new Gson().toJson(this);
    }


    /**
     * Chains to the no-arg constructor so the "share" label is always passed to NetworkMessage,
     * and starts with an empty media list. The no-arg constructor on its own leaves mediaList
     * null.
     */
    public ShareMessage(DeviceInfo deviceInfo, boolean triggerOnly, int pendingMessageCount, int pendingFilesCount, long sequence) {
        this();
        this.mediaList = new ArrayList<>();
        this.deviceInfo =deviceInfo;
        this.triggerOnly = triggerOnly;
        this.pendingMessageCount = pendingMessageCount;
        this.pendingFilesCount = pendingFilesCount;
        this.sequence = sequence;
    }
}
