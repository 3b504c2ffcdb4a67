package com.taldevo.diagnostics.apps.model;

/**
 * Enum defining types of network.
 *
 * Corresponding descriptions:
 * - WIFI type of network.
 * - MOBILE type of network.
 */
public enum NetworkType {
    /**
     * Only Wi-Fi and mobile are distinguished; other transports have no value here.
     */
    WIFI, MOBILE
}
