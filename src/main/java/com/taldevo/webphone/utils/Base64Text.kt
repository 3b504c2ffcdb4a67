/*
 * Decodes URL-safe Base64 input once at construction into a UTF-8 string.
 */
package com.taldevo.webphone.utils

import android.util.Base64
import java.nio.charset.StandardCharsets

class Base64Text(base64EncodedText: String?) {
    val text: String = String(Base64.decode(base64EncodedText, Base64.URL_SAFE)!!, StandardCharsets.UTF_8)
}
