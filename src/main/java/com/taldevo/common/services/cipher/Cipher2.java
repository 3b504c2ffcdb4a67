package com.taldevo.common.services.cipher;

import java.io.InputStream;

/**
 * A cipher over text, streams and bytes; getIv() is the IV of the latest encryption.
 */
public interface Cipher2 extends StringCipher {
    byte[] encryptStream(InputStream buffer);

    byte[] encrypt(byte[] buffer);

    byte[] getIv();
}
