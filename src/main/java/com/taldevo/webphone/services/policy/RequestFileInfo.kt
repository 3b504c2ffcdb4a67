package com.taldevo.webphone.services.policy

/**
 * As a data class, two entries are equal when fileName, mimeType and sizeBytes all match.
 */
data class RequestFileInfo(val fileName: String, val mimeType: String, val sizeBytes: Long) {
}
