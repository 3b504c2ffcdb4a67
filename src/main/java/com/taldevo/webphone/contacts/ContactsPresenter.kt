/*
 * Loads contacts from a ContactsSource for the chosen filter and passes them to ContactsView as
 * Contact rows. Results arrive through callbacks, and cancel forwards straight to the source.
 */
package com.taldevo.webphone.contacts

import com.taldevo.common.services.phonebook.ContactsSource
import com.taldevo.common.services.phonebook.PhoneContact

class ContactsPresenter(
    private val view: ContactsView,
    private val phoneContactFetcher: ContactsSource
) {
    fun cancel() {
        phoneContactFetcher.cancel()
    }

    private fun toContactItems(contacts: List<PhoneContact>, isBlocked: Boolean = false): List<Contact> {
        val contactsList = ArrayList<Contact>(contacts.size)
        // Shows the name, or the number's presentation form when the name is null. Every row gets
        // the same isBlocked flag.
        contacts.mapTo(contactsList) { contact -> Contact(contact.name ?: contact.number.presentationNumber, isBlocked) }
        return contactsList
    }

    fun loadContacts(
        displayType: ContactsFilterType,
        potentialBlockedNumbers: ArrayList<String>
    ) {
        // Blocked mode looks up only the given numbers and flags every match as blocked.
        // All-contacts mode flags none, so their action buttons stay hidden.
        when (displayType) {
            ContactsFilterType.ALL_CONTACTS -> {
                phoneContactFetcher.getAllContacts { contacts ->
                    view.showContacts(toContactItems(contacts, false))
                }
            }

            ContactsFilterType.BLOCKED_CONTACTS -> {
                phoneContactFetcher.getContactsByNumbers(potentialBlockedNumbers) { contacts ->
                    view.showContacts(toContactItems(contacts, true))
                }
            }

            // do nothing for unknown filter type
            else -> {}
        }
    }

    interface ContactsView {
        fun showContacts(contacts: List<Contact>)
    }
}
