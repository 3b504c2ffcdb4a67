package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of QueryTrustedClientsResponse.clients.
 */
public class TrustedClient {
    public static final String DEVICE_ID = "deviceId";
    @SerializedName(DEVICE_ID)
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
