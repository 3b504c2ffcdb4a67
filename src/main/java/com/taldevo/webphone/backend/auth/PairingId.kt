/*
 * Derives a pairing id from a room id that may be a Base64-encoded JSON token, preferring the
 * token's subject and falling back on the input itself.
 */
package com.taldevo.webphone.backend.auth

import com.taldevo.log.Logger
import com.taldevo.webphone.utils.Base64Text

class PairingId(input: String?) {
    private fun parseRoomId(input: String?): String {
        val string = input ?: defaultId
        val authToken = try {
            val decoded = Base64Text(string).text
            AuthToken.parse(decoded)
        } catch (e: IllegalArgumentException) {
            Logger.log(logTag, "roomId not base64")
            null
        }
        // An empty subject counts the same as no token, so the undecoded input is returned.
        return authToken?.subject?.takeIf { it.isNotEmpty() } ?: string
    }

    companion object {
        const val logTag = "PairingId"
        const val defaultId = "none"
    }

    val pairingId: String = parseRoomId(input)
}
