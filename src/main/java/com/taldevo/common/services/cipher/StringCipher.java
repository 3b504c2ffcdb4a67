package com.taldevo.common.services.cipher;

/**
 * Encrypts text into a Base64 string.
 */
public interface StringCipher {
    String encryptString(String buffer);
}
