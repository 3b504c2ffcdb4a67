package com.taldevo.webphone.services.pairing;

import n5.d_2;
import n5.e_2;

/**
 * Stored pairing state: token, device name, pairing code and device id.
 */
public interface PairingDataStore {

    boolean isPaired();

    void setDeviceName(@d_2 String deviceName);

    void setToken(@e_2 String s);

    @e_2
    String getPairingCode();

    @e_2
    String getDeviceId();
}
