package com.taldevo.webphone.setup.network;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the JSON messages sent through the signal server; each carries its message type.
 */
public abstract class NetworkMessage {

    @SerializedName("type")
    private final String type;

    protected NetworkMessage(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
