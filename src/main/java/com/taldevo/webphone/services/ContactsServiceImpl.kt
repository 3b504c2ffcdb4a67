package com.taldevo.webphone.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.common.services.phonebook.ContactsSource
import com.taldevo.common.services.phonebook.PhoneContact
import com.taldevo.common.services.phonebook.PhoneContactService
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.contacts.Contact
import com.taldevo.proto.rpc.services.contacts.Contacts
import com.taldevo.proto.rpc.services.contacts.ContactsByNumbersRequest
import com.taldevo.proto.rpc.services.contacts.ContactsRequest
import com.taldevo.proto.rpc.services.contacts.ContactsResponse
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.webphone.services.session.SessionService

/**
 * The phonebook for the PC, read through [PhoneContactService]. Without the contacts permission
 * the answer is empty and the permission is requested.
 */
class ContactsServiceImpl(
    private val context: Context,
    private val permissionManager: PermissionManager,
    looper: Looper
) : Contacts(), SessionService {

    companion object {
        private const val TAG = "ContactsServiceImpl"
    }

    private val handler = Handler(looper)
    private val source: ContactsSource = PhoneContactService(context)

    private fun hasAccess(): Boolean {
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        Logger.log(TAG, "no contacts access")
        permissionManager.requestPermission(Feature.Phonebook.name, PermissionId.ContactsAccess.name) {}
        return false
    }

    private fun reply(done: RpcCallback<ContactsResponse>, contacts: List<PhoneContact>, granted: Boolean) {
        val response = ContactsResponse.newBuilder().setPermissionGranted(granted)
        contacts.forEach {
            response.addContacts(
                Contact.newBuilder()
                    .setName(it.name.orEmpty())
                    .setNumber(it.number.presentationNumber)
                    .setBareNumber(it.number.bareNumber)
                    .setType(it.number.type)
            )
        }
        handler.post { done.run(response.build()) }
    }

    override fun getContacts(controller: RpcController?, request: ContactsRequest, done: RpcCallback<ContactsResponse>) {
        handler.post {
            if (!hasAccess()) {
                reply(done, emptyList(), false)
                return@post
            }
            source.getAllContacts { contacts ->
                val count = if (request.maxCount > 0) request.maxCount else contacts.size
                reply(done, contacts.drop(request.index).take(count), true)
            }
        }
    }

    override fun getContactsByNumbers(
        controller: RpcController?,
        request: ContactsByNumbersRequest,
        done: RpcCallback<ContactsResponse>
    ) {
        handler.post {
            if (!hasAccess()) {
                reply(done, emptyList(), false)
                return@post
            }
            source.getContactsByNumbers(request.numbersList) { contacts -> reply(done, contacts, true) }
        }
    }

    override fun addSessionListener(sessionListener: SessionService.SessionListener) {
        handler.post { sessionListener.onSessionEvent() }
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        source.cancel()
    }
}
