/*
 * Lists media kinds; fromOrdinal maps a stored ordinal back, and any value outside 0..6 becomes
 * PHOTO.
 */
package com.taldevo.common.services.storage.model

enum class MediaType2 {
    PHOTO,
    VIDEO,
    AUDIO,
    DOCUMENT,
    ALBUM,
    MMS_ATTACHMENT,
    VIDEO_PREVIEW;

    companion object {
        fun fromOrdinal(ordinal: Int): MediaType2 = when (ordinal) {
            in values().indices -> values()[ordinal]
            else -> PHOTO
        }
    }
}
