package com.taldevo.common.services.phonebook

/**
 * Phone data carried with contact lookups.
 */
class NotificationData {
    /**
     * Two numbers are equal when their bare numbers are, so formatting, country prefix and label
     * don't matter when matching.
     */
    class PhoneNumber(
        val bareNumber: String,
        val presentationNumber: String,
        val type: String
    ) {
        override fun equals(other: Any?) = other is PhoneNumber && other.bareNumber == bareNumber

        override fun hashCode() = bareNumber.hashCode()

        override fun toString() = presentationNumber
    }
}
