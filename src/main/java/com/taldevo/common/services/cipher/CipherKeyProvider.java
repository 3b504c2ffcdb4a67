package com.taldevo.common.services.cipher;

import java.security.Key;

/**
 * Supplies the symmetric key used by the ciphers; get() creates one when none is stored yet.
 */
public interface CipherKeyProvider {
    Key get();

    Key createKey();
}
