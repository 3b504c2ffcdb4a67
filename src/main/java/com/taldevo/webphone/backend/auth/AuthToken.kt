/*
 * Maps a JSON claim set with keys such as sub, sid, scope and exp onto read-only properties
 * through Gson, and serializes the object back with toJson.
 */
package com.taldevo.webphone.backend.auth

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class AuthToken {
    @SerializedName("sub")
    var subject: String = ""
        private set

    @SerializedName("sid")
    var sessionId: String = ""
        private set

    @SerializedName("aud")
    var audience: String = ""
        private set

    @SerializedName("scope")
    var scope: Array<String> = arrayOf()
        private set

    @SerializedName("iss")
    var issuer: String = ""
        private set

    @SerializedName("iat")
    var issuedAt: String = ""
        private set

    @SerializedName("exp")
    var expiration: String = ""
        private set

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        @JvmStatic
        fun parse(tokenString: String): AuthToken? {
            // Any Exception thrown by Gson, such as for malformed JSON or a type mismatch, yields
            // null instead of propagating, so callers can fall back on the raw input.
            return try {
                Gson().fromJson(tokenString, AuthToken::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
