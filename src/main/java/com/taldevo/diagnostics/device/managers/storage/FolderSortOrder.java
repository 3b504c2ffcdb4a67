/*
 * Folder sort keys; Gson names them sort_abc, sort_last_used and sort_size.
 */
package com.taldevo.diagnostics.device.managers.storage;

import com.google.gson.annotations.SerializedName;

public enum FolderSortOrder {
    @SerializedName("sort_abc")SORT_ABC,
    @SerializedName("sort_last_used") SORT_LAST_USED,
    @SerializedName("sort_size") SORT_SIZE
}
