/*
 * Finds phone-number-like runs of digits, spaces, dashes and brackets in free text and reports
 * each with its text range.
 */
package com.taldevo.webphone.utils.telephony

class RegexPhoneMatcher : PhoneMatcher {
    companion object {
        const val PHONE_REGEX =
            "(\\+?\\*?[1-9]?( ?\\(?\\d{3}\\)? ?[0-9]{1}[0-9\\-]{6,}|[0-9]{1}[0-9\\- ]{6,})|[0-9]{1}[0-9\\- ]{4,})[\n ]?"
    }

    override fun match(content: String): List<PhoneMatcher.PhoneMatchResult> {
        val regex = Regex(PHONE_REGEX)
        return regex
            .findAll("$content\n")
            .map { toPhoneMatchResult(it) }
            .toList()
    }

    fun toPhoneMatchResult(match: MatchResult): PhoneMatcher.PhoneMatchResult {
        // The pattern may capture a leading space; strip it and shift the range start.
        if (match.value.startsWith(" ")) {
            return PhoneMatcher.PhoneMatchResult(
                match.value.drop(1),
                match.range.first + 1..match.range.last
            )
        }
        return PhoneMatcher.PhoneMatchResult(match.value, match.range)
    }
}
