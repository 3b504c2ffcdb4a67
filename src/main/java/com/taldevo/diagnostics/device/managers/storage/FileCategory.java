/*
 * Storage file categories; Gson uses lowercase names, with system and user apps written as
 * apps_system and apps_user.
 */
package com.taldevo.diagnostics.device.managers.storage;

import com.google.gson.annotations.SerializedName;

public enum FileCategory {
    @SerializedName("images") IMAGES,
    @SerializedName("apps_system") APPS_SYSTEM,
    @SerializedName("apps_user") APPS_USER,
    @SerializedName("video") VIDEO,
    @SerializedName("audio") AUDIO,
    @SerializedName("other") OTHER
};
