/*
 * Reads the device's phone contacts from the Android contacts provider and answers lookups
 * asynchronously. Each request is queued on one background thread. That thread rereads the whole
 * contact table into a fresh list, matches or copies contacts, and calls the callback on that same
 * thread. Requests therefore run one at a time in submission order, and cancel stops the thread
 * permanently.
 */
package com.taldevo.common.services.phonebook

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import com.taldevo.utils.StringUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PhoneContactService(
    private val context: Context
) : ContactsSource {
    /**
     * Interrupts a running load and discards queued requests. After this the executor rejects new
     * tasks, so later requests fail when they are submitted.
     */
    override fun cancel() {
        executor.shutdownNow()
    }

    /**
     * One thread keeps contact loads from overlapping and preserves request order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Builds a new list from every phone row, with no selection or sort order, so each call costs
     * a full pass over the address book.
     */
    private fun loadContacts(): PhoneContactList {
        val list = PhoneContactList()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.LABEL,
            ContactsContract.CommonDataKinds.Phone.TYPE
        )

        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null,
                null,
                null
            )
            if (cursor != null) {
                val numberColumn = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                val displayNameColumn = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)

                val labelColumn = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)

                val typeColumn = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)

                while (cursor.moveToNext()) {
                    val number1 =
                        StringUtils.sanitize(cursor
                            .getString(numberColumn)
                        )
                    val name = cursor.getString(displayNameColumn)
                    val label = cursor.getString(labelColumn)
                    val type = cursor.getInt(typeColumn)
                    // Gives the row's custom label when the type is custom, otherwise the standard
                    // localized name for the type.
                    val typeString =
                        ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                            context.resources,
                            type,
                            label
                        ).toString()

                    // Keeps the cleaned form, a bare form derived from it and the type text for
                    // each row.
                    val simplen = PhoneNumberUtils.getCleanNumber(number1)
                    val bareNumber = PhoneNumberUtils.getBareNumber(simplen)
                    val phone = NotificationData.PhoneNumber(
                        bareNumber,
                        simplen,
                        typeString
                    )
                    list.addContact(
                        PhoneContact(phone, name)
                    )
                }
                // Closed here on success. The catch closes it when reading stops early.
                cursor.close()
            }
        } catch (e: Throwable) {
            // a failed read keeps the contacts read so far
            cursor?.close()
        }
        return list
    }

    /**
     * Builds a lookup key with an empty type text from a number the caller has already made bare.
     */
    private fun toPhoneNumber(number: String): NotificationData.PhoneNumber {
        val simple = PhoneNumberUtils.getCleanNumber(number)
        val bareNumber = PhoneNumberUtils.getBareNumber(number)
        return NotificationData.PhoneNumber(bareNumber, simple, "")
    }

    /**
     * Returns one contact per input number, in input order and keeping duplicates. A number with
     * no match comes back as a contact with no name.
     */
    override fun getContactsByNumbers(
        rawNumbers: List<String>,
        onResult: (List<PhoneContact>) -> Unit
    ) {
        executor.execute {
            val numbers = rawNumbers.map { number ->
                PhoneNumberUtils.getBareNumber(number)
            }
            // The table is read fresh for every request, so nothing is cached between calls.
            val contacts = loadContacts()
            onResult(
                numbers.map { number ->
                    val phone = toPhoneNumber(number)
                    contacts.findContact(phone)
                        ?: PhoneContact(phone)
                }
            )
        }
    }

    /**
     * Delivers a copy, so the caller never shares the list the loader built.
     */
    override fun getAllContacts(onResult: (List<PhoneContact>) -> Unit) {
        executor.execute {
            val contacts = loadContacts()
            onResult(contacts.allContacts().toList())
        }
    }
}
