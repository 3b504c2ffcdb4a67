/*
 * Lists size units; Gson reads and writes each under a lowercase name, with Byte as b.
 */
package com.taldevo.diagnostics.device;

import com.google.gson.annotations.SerializedName;

public enum SizeUnit {
    @SerializedName("gb") GB,
    @SerializedName("mb") MB,
    @SerializedName("kb") KB,
    @SerializedName("b") Byte,
}
