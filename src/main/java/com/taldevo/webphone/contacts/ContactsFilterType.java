/*
 * Two-value choice between showing all contacts and showing only blocked contacts.
 */
package com.taldevo.webphone.contacts;

public enum ContactsFilterType {
    ALL_CONTACTS,
    BLOCKED_CONTACTS
}
