package com.taldevo.common.services.phonebook;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Phonebook lookups by number or display name; each returns null when there is no match or no
 * contacts access.
 */
public class PhonebookUtils {
    private static final String[] LOOKUP_PROJECTION = {ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER};

    /**
     * The contact whose phone number matches; withPhoto also reads its photo.
     */
    public static Phonebook.Contact findContact(Context context, String phoneNumber, boolean withPhoto) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        try (Cursor cursor = context.getContentResolver().query(uri, LOOKUP_PROJECTION, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(0);
            return new Phonebook.Contact(id, cursor.getString(1), cursor.getString(2),
                    withPhoto ? avatar(readPhoto(context, id, false)) : null);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The contact matching nameOrNumber as a phone number, else the one with that display name.
     */
    public static Phonebook.Contact getContact(Context context, String nameOrNumber, boolean withPhoto) {
        Phonebook.Contact contact = findContact(context, nameOrNumber, withPhoto);
        if (contact != null || nameOrNumber == null) {
            return contact;
        }
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                projection, ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{nameOrNumber}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(0);
            return new Phonebook.Contact(id, cursor.getString(1), null,
                    withPhoto ? avatar(readPhoto(context, id, false)) : null);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The photo of the contact with this number; preferHighRes asks for the full-size display photo.
     */
    public static byte[] getContactPhoto(Context context, String phoneNumber, boolean preferHighRes) {
        Phonebook.Contact contact = findContact(context, phoneNumber, false);
        return contact == null ? null : readPhoto(context, contact.id, preferHighRes);
    }

    private static Phonebook.Avatar avatar(byte[] bytes) {
        return bytes == null ? null : new Phonebook.Avatar(bytes);
    }

    private static byte[] readPhoto(Context context, long contactId, boolean preferHighRes) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                context.getContentResolver(), contactUri, preferHighRes)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
