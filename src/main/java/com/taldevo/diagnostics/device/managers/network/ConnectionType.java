/*
 * Two connection kinds, Wi-Fi and cellular, as plain enum constants.
 */
package com.taldevo.diagnostics.device.managers.network;

public enum ConnectionType {
    WIFI,
    CELLULAR
}
