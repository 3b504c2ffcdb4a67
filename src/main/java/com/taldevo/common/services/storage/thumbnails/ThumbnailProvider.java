/*
 * Contract for looking up a thumbnail Uri, plus a shared helper for the cache subfolder the
 * thumbnail files go in.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.net.Uri;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaType2;

import java.io.File;

public interface ThumbnailProvider {
    String THUMBNAILS_DIR_NAME = "thumbnails";

    Uri getThumbnail(MediaType2 mediaType, int resourceId) throws StorageException;

    /**
     * Creates the folder under the app cache directory on first use; ThumbnailLoader passes
     * THUMBNAILS_DIR_NAME, giving cacheDir/thumbnails.
     */
    default File getThumbnailDirectory(Context context, String descriptor) {
        File path = new File(context.getCacheDir(), descriptor);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }
}
