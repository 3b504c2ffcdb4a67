package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.taldevo.proto.rpc.services.contacts.ContactsByNumbersRequest;
import com.taldevo.proto.rpc.services.contacts.ContactsRequest;
import com.taldevo.proto.rpc.services.contacts.ContactsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsServiceTest extends LiveSessionBase {

    private void addPhone(String name, String number, int type) {
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.NUMBER, number);
        row.put(Phone.TYPE, type);
        row.putNull(Phone.LABEL);
        app.getContentResolver().insert(Phone.CONTENT_URI, row);
    }

    @Test
    public void pcReadsThePhonebook() throws Exception {
        DeviceRows.install("com.android.contacts");
        addPhone("Ada Lovelace", "+44 20 7946 0018", Phone.TYPE_MOBILE);
        addPhone("Alan Turing", "+44 20 7946 0912", Phone.TYPE_WORK);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        connect();

        ContactsResponse all = pc.call("contacts.Contacts.getContacts", ContactsRequest.getDefaultInstance(), ContactsResponse.parser());
        assertTrue(all.getPermissionGranted());
        assertEquals(2, all.getContactsCount());
        assertEquals("Alan Turing", all.getContactsList().stream().filter(c -> c.getType().equals("Work")).findFirst().get().getName());

        ContactsResponse byNumber = pc.call("contacts.Contacts.getContactsByNumbers",
                ContactsByNumbersRequest.newBuilder().addNumbers("+442079460018").addNumbers("+15550100").build(), ContactsResponse.parser());
        assertEquals("Ada Lovelace", byNumber.getContacts(0).getName());
        assertEquals("", byNumber.getContacts(1).getName());
    }
}
