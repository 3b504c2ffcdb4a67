/*
 * Two transports, Bluetooth and Wi-Fi, each mapped to a short fixed string that getValue returns.
 */
package com.taldevo.webphone.app.analytics;

import org.jetbrains.annotations.NotNull;

public enum TransportType {
    BLUETOOTH("bt"),
    WIFI("wifi");

    @NotNull
    private final String value;

    TransportType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
