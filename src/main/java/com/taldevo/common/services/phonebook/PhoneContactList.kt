/*
 * Keeps contacts in insertion order and finds one by a linear scan for the first contact whose
 * number is equal.
 */
package com.taldevo.common.services.phonebook

class PhoneContactList {
    private val contacts = mutableListOf<PhoneContact>()

    fun findContact(number: NotificationData.PhoneNumber): PhoneContact? =
        contacts.find { it.number == number }

    fun addContact(phoneContact: PhoneContact) {
        phoneContact.number
        contacts.add(phoneContact)
    }

    fun allContacts(): Collection<PhoneContact> = contacts
}
