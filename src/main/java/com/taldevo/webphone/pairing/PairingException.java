/*
 * Checked exception with an optional message describing a pairing failure.
 */
package com.taldevo.webphone.pairing;

import org.jetbrains.annotations.Nullable;

public final class PairingException extends Exception {
    public PairingException(@Nullable String m) {
        super(m);
    }
}
