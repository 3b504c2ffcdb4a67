/*
 * Holds the one frequency unit, serialized by Gson as MHz.
 */
package com.taldevo.diagnostics.device.managers.cpu;

import com.google.gson.annotations.SerializedName;

public enum FrequencyUnit {
  @SerializedName("MHz") MHz
}
