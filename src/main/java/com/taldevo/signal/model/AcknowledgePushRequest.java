package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /push/ack: confirms receipt of the push with this ack id.
 */
public class AcknowledgePushRequest {
    public static final String PUSH_ACK_ID = "pushAckId";
    public static final String ACK = "ack";
    @SerializedName(PUSH_ACK_ID)
    private String pushAckId;
    @SerializedName(ACK)
    private Boolean ack;

    public AcknowledgePushRequest withPushAckId(String pushAckId) {
        this.pushAckId = pushAckId;
        return this;
    }

    public AcknowledgePushRequest withAck(Boolean ack) {
        this.ack = ack;
        return this;
    }
}
