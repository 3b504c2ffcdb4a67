package com.taldevo.common.services.storage.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.taldevo.common.services.storage.model.ImageItem;
import com.taldevo.common.services.storage.model.MediaItem;
import com.taldevo.common.services.storage.model.Orientation;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.log.Logger;

/**
 * Content-resolver lookups on media Uris and layout helpers for media items.
 */
public class StorageContentUtils {
    private static final String TAG = "StorageContentUtils";

    /**
     * The resolver's type, else the type of the file extension, else application/octet-stream.
     */
    public String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type != null ? type : "application/octet-stream";
    }

    /**
     * The display name of the content, else the last path segment of the Uri.
     */
    public String getFileName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getFileName: " + e.getMessage());
        }
        return uri.getLastPathSegment();
    }

    /**
     * True while the item is still being written by its owner (MediaStore IS_PENDING).
     */
    public static boolean isPending(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.IS_PENDING}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 1;
        } catch (Exception e) {
            Logger.warn(TAG, "isPending: " + e.getMessage());
            return false;
        }
    }

    /**
     * Landscape when the displayed width exceeds the height; an image rotated by 90 or 270 degrees
     * swaps the two. Items without dimensions are portrait.
     */
    public static Orientation toOrientation(MediaItem item) {
        int width = 0;
        int height = 0;
        if (item instanceof ImageItem) {
            ImageItem image = (ImageItem) item;
            boolean rotated = image.getOrientation() == 90 || image.getOrientation() == 270;
            width = rotated ? image.getHeight() : image.getWidth();
            height = rotated ? image.getWidth() : image.getHeight();
        } else if (item instanceof VideoItem) {
            width = ((VideoItem) item).getWidth();
            height = ((VideoItem) item).getHeight();
        }
        return width > height ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }
}
