/*
 * Defines the two temperature units; for each, the Gson serialized name and the symbol from
 * getSymbol are the same lowercase word, celsius or fahrenheit.
 */
package com.taldevo.diagnostics.device.managers.battery;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum TemperatureUnit {
    @SerializedName("celsius") CELSIUS("celsius"),
    @SerializedName("fahrenheit") FAHRENHEIT("fahrenheit");

    @NotNull private final String symbol;

    TemperatureUnit(@NotNull String symbol) {
        this.symbol = symbol;
    }

    @NotNull
    public final String getSymbol() {
        return symbol;
    }
}
