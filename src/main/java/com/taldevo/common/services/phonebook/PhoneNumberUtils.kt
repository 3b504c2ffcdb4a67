package com.taldevo.common.services.phonebook

object PhoneNumberUtils {
    // Trailing digits compared, so numbers with and without a country prefix match.
    private const val BARE_DIGITS = 9

    /**
     * Drops formatting (spaces, dashes, brackets, dots); keeps digits and a dialable '+', '*', '#'.
     */
    fun getCleanNumber(number: String?): String =
        number.orEmpty().filter { it.isDigit() || it == '+' || it == '*' || it == '#' }

    /**
     * The last digits of the number only.
     */
    fun getBareNumber(number: String?): String =
        number.orEmpty().filter { it.isDigit() }.takeLast(BARE_DIGITS)
}
