package com.taldevo.common.services.phonebook

/**
 * Looks up phonebook contacts; results are delivered through the callbacks.
 */
interface ContactsSource {
    fun cancel()

    fun getAllContacts(onResult: (List<PhoneContact>) -> Unit)

    fun getContactsByNumbers(rawNumbers: List<String>, onResult: (List<PhoneContact>) -> Unit)
}
