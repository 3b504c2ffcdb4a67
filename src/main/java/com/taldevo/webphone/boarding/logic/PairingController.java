/*
 * Declares control of one pairing attempt: whether it is running, its code type, setting a
 * nullable code, and disposal.
 */
package com.taldevo.webphone.boarding.logic;

import com.taldevo.webphone.pairing.ConnectCodeType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PairingController {
    void dispose();

    boolean isPairing();

    @NotNull
    ConnectCodeType getType();

    void setPairingCode(@Nullable String value);
}
