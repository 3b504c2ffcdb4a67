/*
 * Declares storage for pairing data: the paired flag, device name, token, pairing code and device
 * identifier.
 */
package com.taldevo.webphone.services.pairing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PairingDataStore {

    boolean isPaired();

    void setDeviceName(@NonNull String deviceName);

    void setToken(@Nullable String s);

    @Nullable
    String getPairingCode();

    @Nullable
    String getDeviceId();
}
