/*
 * Gson payload describing the sending device, serialized under the keys "model" and "manufacturer"
 * inside a ShareMessage.
 */
package com.taldevo.webphone.renriTro.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("model")
    private String model;
    @SerializedName("manufacturer")
    private String manufacturer;

    public DeviceInfo(String deviceModel, String deviceManufacturer) {
        model = deviceModel;
        manufacturer = deviceManufacturer;
    }
}
