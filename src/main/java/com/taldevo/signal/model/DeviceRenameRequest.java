package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /device/updateDeviceName.
 */
public class DeviceRenameRequest {
    public static final String NAME = "name";
    @SerializedName(NAME)
    private String name;

    public DeviceRenameRequest withName(String name) {
        this.name = name;
        return this;
    }
}
