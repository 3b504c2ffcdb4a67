/*
 * Defines the single voltage unit in millivolts; its Gson serialized name and the symbol from
 * getSymbol are both mV.
 */
package com.taldevo.diagnostics.device.managers.battery;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum VoltageUnit {
    @SerializedName("mV") MILLI_VOLTS("mV");

    @NotNull
    private final String symbol;

    VoltageUnit(@NotNull String symbol) {
        this.symbol = symbol;
    }

    @NotNull
    public final String getSymbol() {
        return symbol;
    }
}
