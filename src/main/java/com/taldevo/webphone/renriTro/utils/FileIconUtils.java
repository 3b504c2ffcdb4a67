package com.taldevo.webphone.renriTro.utils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.webphone.renriTro.model.ShareItem;

/**
 * Maps item types and MIME types to the transfer media type, the feed item type and the icon
 * shown for a file.
 */
public final class FileIconUtils {
    private FileIconUtils() {
    }

    public static MediaType getIconType(ShareItem.ItemType type) {
        switch (type) {
            case FILE_IMAGE:
                return MediaType.Image;
            case FILE_VIDEO:
                return MediaType.Video;
            case FILE_AUDIO:
                return MediaType.Audio;
            default:
                return MediaType.Document;
        }
    }

    /**
     * The storage media type, which picks the folder a file of this type is saved to.
     */
    public static MediaType2 toMediaType(ShareItem.ItemType type) {
        switch (type) {
            case FILE_IMAGE:
                return MediaType2.PHOTO;
            case FILE_VIDEO:
                return MediaType2.VIDEO;
            case FILE_AUDIO:
                return MediaType2.AUDIO;
            default:
                return MediaType2.DOCUMENT;
        }
    }

    /**
     * The MIME type in lower case; a missing one becomes the generic binary type.
     */
    public static String getIconType(@Nullable String mimeType) {
        if (mimeType == null || mimeType.trim().isEmpty()) {
            return "application/octet-stream";
        }
        return mimeType.trim().toLowerCase(java.util.Locale.ROOT);
    }

    public static MediaType2 getMediaType(@Nullable String mimeType) {
        return toMediaType(getItemType(mimeType));
    }

    /**
     * Image, video and audio MIME types give their file type; anything else is a generic file.
     */
    public static ShareItem.ItemType getItemType(@Nullable String mimeType) {
        if (mimeType == null) {
            return ShareItem.ItemType.FILE_GENERIC;
        }
        if (mimeType.startsWith("image/")) {
            return ShareItem.ItemType.FILE_IMAGE;
        }
        if (mimeType.startsWith("video/")) {
            return ShareItem.ItemType.FILE_VIDEO;
        }
        if (mimeType.startsWith("audio/")) {
            return ShareItem.ItemType.FILE_AUDIO;
        }
        return ShareItem.ItemType.FILE_GENERIC;
    }

    public static @DrawableRes int getIconForMimeType(@Nullable String mimeType) {
        switch (getItemType(mimeType)) {
            case FILE_IMAGE:
                return R.drawable.ic_london_mime_image;
            case FILE_VIDEO:
                return R.drawable.ic_london_mime_video;
            case FILE_AUDIO:
                return R.drawable.ic_file_generic;
            default:
                return R.drawable.ic_london_mime_doc;
        }
    }

    public static @DrawableRes int getIconResource(@Nullable String mimeType) {
        return getIconForMimeType(mimeType);
    }
}
