/*
 * Maps a MIME type string to a drawable by matching its leading segment against a small prefix
 * table that the initializer fills once. When nothing matches, it falls back to the document icon.
 */
package com.taldevo.webphone.app.feature.remote_connect.utils

import com.hp.quickdrop.R

object MimeIconResolver {
    private const val IMAGE_MIME_PREFIX = "image"
    private const val VIDEO_MIME_PREFIX = "video"
    private const val APPLICATION_MIME_PREFIX = "application"
    private val iconByMimeType = HashMap<String, Int>()

    init {
        iconByMimeType[IMAGE_MIME_PREFIX] = R.drawable.ic_london_mime_image
        iconByMimeType[VIDEO_MIME_PREFIX] = R.drawable.ic_london_mime_video
        iconByMimeType[APPLICATION_MIME_PREFIX] = R.drawable.ic_london_mime_doc
    }

    @Suppress("NestedBlockDepth")
    fun iconFor(mimeType: String): Int {
        // This default is also the result for types such as "text/plain" or "Image/png", because
        // startsWith is case-sensitive. The three prefixes never prefix one another, so at most
        // one key matches and the HashMap's order does not matter.
        var icon = R.drawable.ic_london_mime_doc
        for (key in iconByMimeType.keys) {
            if (mimeType.startsWith(key)) {
                val entry = iconByMimeType[key]
                if (entry != null) {
                    icon = entry
                }
            }
        }
        return icon
    }
}
