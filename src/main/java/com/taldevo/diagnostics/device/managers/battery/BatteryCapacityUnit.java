/*
 * Defines the single battery capacity unit; its Gson serialized name and the symbol returned by
 * getSymbol are both the string mAh.
 */
package com.taldevo.diagnostics.device.managers.battery;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum BatteryCapacityUnit {
    @SerializedName("mAh") MAH("mAh");

    @NotNull private final String symbol;

    BatteryCapacityUnit(@NotNull String symbol) {
        this.symbol = symbol;
    }

    @NotNull
    public final String getSymbol() {
        return symbol;
    }
}
