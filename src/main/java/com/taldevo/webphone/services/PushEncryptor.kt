/*
 * Encrypts push-notification payloads and icons with one shared Cipher2 and attaches what the
 * receiver needs to decrypt them. JSON payloads carry the base64 IV under "iv" and the cipher
 * type's ordinal under "ct". Icons are wrapped in an EncryptedImage protobuf that holds the
 * ciphertext, the IV and the AES_CBC type. Every output reads cipher.iv, so it carries whatever IV
 * the cipher holds at that call.
 */
package com.taldevo.webphone.services

import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.google.protobuf.ByteString
import com.taldevo.common.services.cipher.Cipher2
import com.taldevo.proto.rpc.services.common.EncryptedImage

import org.json.JSONException
import org.json.JSONObject

class PushEncryptor(private val cipher: Cipher2) {
    fun encInfoJson(): String {
        return addEncInfoToJSON(JSONObject()).toString()
    }

    fun buildExtraPayload(extraData: String): String? {
        try {
            val extraJSON = JSONObject()
                .put("extra", if (TextUtils.isEmpty(extraData)) "" else cipher.encryptString(extraData))
            addEncInfoToJSON(extraJSON)
            return extraJSON.toString()
        } catch (error: JSONException) {
            Log.e("PushUtils", "failed creating extra object", error)
            return null
        }
    }

    fun encryptIcon(icon: ByteArray): ByteArray {
        val encryptedIcon: EncryptedImage = EncryptedImage.newBuilder()
            .setImage(
                com.taldevo.proto.rpc.services.common.Image.newBuilder()
                    .setData(ByteString.copyFrom(cipher.encrypt(icon)))
                    .build()
            )
            .setIv(ByteString.copyFrom(cipher.iv))
            .setType(EncryptedImage.CipherType.AES_CBC)
            .build()
        return encryptedIcon.toByteString().toByteArray()
    }

    private fun addEncInfoToJSON(obj: JSONObject): JSONObject {
        // NO_PADDING and NO_WRAP drop the trailing '=' and any line breaks, so the IV is a single
        // unpadded base64 line.
        return obj.put("iv", Base64.encodeToString(cipher.iv, Base64.NO_PADDING or Base64.NO_WRAP))
            .put("ct", CipherType.AES_CBC.ordinal)
    }

    /**
     * The "ct" field sends the ordinal, so AES_CBC is written as 1, and reordering or inserting
     * constants changes that wire value.
     */
    private enum class CipherType {
        None, AES_CBC;
    }
}
