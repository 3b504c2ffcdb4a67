package com.taldevo.webphone.setup.telephony

import java.util.regex.Pattern

class OtpCodeExtractor(smsMessage: String?) {

    /**
     * Extracted once at construction; null or empty input gives "".
     */
    val code = extractCode(smsMessage)

    // Returns the first six-digit sequence in the message, or "" if there is none.
    private fun extractCode(sms: String?): String {
        if (sms.isNullOrEmpty()) {
            return ""
        }
        var smsCode = ""
        val otpPattern = Pattern.compile("(\\d{6})")
        // Only the first match is used, and a longer digit run yields its first six digits, e.g.
        // "code 1234567" gives "123456".
        val matcher = otpPattern.matcher(sms)
        if (matcher.find()) {
            smsCode = matcher.group(0) ?: ""
        }
        return smsCode
    }
}
