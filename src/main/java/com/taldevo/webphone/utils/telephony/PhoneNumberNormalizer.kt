/*
 * Turns a country calling code and a local number into E.164 form. Anything unparseable or invalid
 * throws IllegalArgumentException.
 */
package com.taldevo.webphone.utils.telephony

import com.google.common.base.Preconditions
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberNormalizer(
    private val countryCode: String,
    private val phoneNumber: String
) {
    fun format(): String {
        val phoneNumberWithCountryCode = "+$countryCode$phoneNumber"

        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            // The leading plus lets parsing work without a default region, so the region argument
            // is null.
            val number = phoneNumberUtil.parse(phoneNumberWithCountryCode, null)
            Preconditions.checkArgument(phoneNumberUtil.isValidNumber(number), "Illegal Phone Number")
            val e164Format = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
            return e164Format
        } catch (e: NumberParseException) {
            // Uses the same exception type as the validity check, so callers handle one failure
            // type.
            throw IllegalArgumentException("Illegal Phone Number")
        }
    }
}
