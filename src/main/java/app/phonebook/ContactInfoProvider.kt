/*
 * Resolves a name to a ContactInfo through PhonebookUtils, and the result is delivered through a
 * coroutine continuation.
 */
package app.phonebook

import android.content.Context
import app.contacts.ContactInfo
import com.taldevo.common.services.phonebook.PhonebookUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ContactInfoProvider(private val context: Context) {
    /**
     * The lookup runs on the calling thread inside the block and resumes before the block returns.
     */
    suspend fun lookupContact(name: String): ContactInfo = suspendCoroutine { continuation ->
        val contact = PhonebookUtils.getContact(context, name, true)
        if (contact != null) {
            continuation.resume(ContactInfo(contact.name, contact.avatar?.bytes))
        } else {
            // With no match, the given name is used with no image, so callers always receive a
            // ContactInfo.
            continuation.resume(ContactInfo(name, null))
        }
    }
}
