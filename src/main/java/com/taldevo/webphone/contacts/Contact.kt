package com.taldevo.webphone.contacts

/**
 * A contact row's displayed text and whether it counts as blocked.
 */
data class Contact(val contactInfo: String, val isBlocked: Boolean)
