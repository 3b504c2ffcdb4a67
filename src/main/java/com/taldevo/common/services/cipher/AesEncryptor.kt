package com.taldevo.common.services.cipher

import android.util.Base64
import java.io.InputStream
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.spec.IvParameterSpec

/**
 * One IV per instance (fresh when made, or the one setIv supplied) serves every encryption, so
 * all fields of one push read with the IV the push carries. The IV is not part of the output, so
 * callers read it with getIv.
 */
class AesEncryptor(private val keyProvider: CipherKeyProvider) :
    Cipher2 {
    private val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
    private var iv = ByteArray(16)

    init {
        generateIv()
    }

    /**
     * Reinitialised before every encryption so the current key and IV take effect.
     */
    private fun initCipher() {
        cipher.init(
            javax.crypto.Cipher.ENCRYPT_MODE,
            keyProvider.get(),
            IvParameterSpec(getIv())
        )
    }

    private fun generateIv() {
        val random = SecureRandom()
        // AES has a 16-byte block, so the IV is 16 bytes.
        iv = ByteArray(cipher.blockSize)
        random.nextBytes(getIv())
    }

    /**
     * Encrypts the given buffer.
     *
     * @param buffer The buffer to encrypt.
     * @return The encrypted buffer.
     */
    override fun encryptString(buffer: String): String {
        // Base64 output has no line breaks and no '=' padding.
        return Base64.encodeToString(
            encrypt(buffer.toByteArray(charset = Charset.forName("utf8"))),
            Base64.NO_WRAP or Base64.NO_PADDING
        )
    }

    /**
     * Encrypts the stream contents
     *
     * @param buffer The buffer to encrypt.
     * @return The encrypted buffer.
     */
    override fun encryptStream(buffer: InputStream): ByteArray {
        return encrypt(buffer.readBytes())
    }

    /**
     * Sets the value to be used as the Initialization Vector
     * @param value iv value
     */
    fun setIv(value: ByteArray) {
        iv = value
    }

    /**
     * Encrypts the given buffer.
     *
     * @param buffer The buffer to encrypt.
     * @return The encrypted buffer.
     */
    override fun encrypt(buffer: ByteArray): ByteArray {
        initCipher()
        return cipher.doFinal(buffer)
    }

    /**
     * @return the Initialization vector used by the latest encryption.
     */
    override fun getIv() = iv
}
