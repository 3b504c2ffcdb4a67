/*
 * Pairs a phone number with an optional display name.
 */
package com.taldevo.common.services.phonebook

data class PhoneContact(
    val number: NotificationData.PhoneNumber,
    val name: String? = null,
)
