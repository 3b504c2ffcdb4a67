package com.taldevo.webphone.services.policy

/**
 * As a data class, two entries are equal when name, mime and size all match.
 */
data class RequestFileInfo(val name: String, val mime: String, val size: Long) {
}
