package com.taldevo.diagnostics.device.managers.storage;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the storage locations of the device.
 * - INTERNAL: internal storage.
 * - EXTERNAL: external storage.
 * - SD_CARD: SD card storage.
 */
public enum StorageLocation {
    @SerializedName("internal") INTERNAL,
    @SerializedName("external") EXTERNAL,
    /**
     * Gson uses the snake_case name "sd_card" for SD_CARD.
     */
    @SerializedName("sd_card") SD_CARD,
}
