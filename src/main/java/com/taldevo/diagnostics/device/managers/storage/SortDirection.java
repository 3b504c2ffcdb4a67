/*
 * Ascending or descending order, serialized by Gson as asc and desc.
 */
package com.taldevo.diagnostics.device.managers.storage;

import com.google.gson.annotations.SerializedName;

public enum SortDirection {
    @SerializedName("asc") ASC,
    @SerializedName("desc") DESC
}
