/*
 * Supplies one AES-256 key held in the Android Keystore under a fixed alias and creates it on
 * first request. A lock shared by every instance makes get's check-and-create atomic, so two
 * callers cannot both find the alias missing and store different keys.
 */
package com.taldevo.common.services.cipher

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator

class AndroidKeyStoreKeyProvider : CipherKeyProvider {
    private val keyAlias = "OOBEncryptKeyAlias"
    private val keyStore = KeyStore.getInstance("AndroidKeyStore")

    init {
        // The keystore must be loaded before any lookup, and the Android Keystore takes no load
        // parameter.
        keyStore.load(null)
    }

    override fun createKey(): Key {
        synchronized(lock) {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
            keyGenerator.init(256)
            val key = keyGenerator.generateKey()
            // The key is generated in software, then imported; randomized encryption is off so
            // AesEncryptor can supply its own IV, and PKCS7 matches its PKCS5Padding cipher.
            @Suppress("DEPRECATION")
            keyStore.setEntry(
                keyAlias,
                KeyStore.SecretKeyEntry(key),
                KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setRandomizedEncryptionRequired(false)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(false)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )
            return key
        }
    }

    override fun get(): Key {
        synchronized(lock) {
            if (keyStore.containsAlias(keyAlias)) {
                return keyStore.getKey(keyAlias, null)
            }
            return createKey()
        }
    }

    companion object {
        private var lock = Object()
    }

}
