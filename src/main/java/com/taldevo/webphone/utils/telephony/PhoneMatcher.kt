/*
 * Contract for finding phone numbers in text with their character ranges.
 */
package com.taldevo.webphone.utils.telephony

interface PhoneMatcher {
    data class PhoneMatchResult(val phone: String, val index: IntRange)
    fun match(content: String): List<PhoneMatchResult>
}
