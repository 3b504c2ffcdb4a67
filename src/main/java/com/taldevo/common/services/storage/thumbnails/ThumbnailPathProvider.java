/*
 * Declares string path lookups by id for thumbnails of items, albums, photos, audio and documents;
 * only getItemThumbnailPath declares StorageException.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;

import com.taldevo.common.services.storage.errors.StorageException;

public interface ThumbnailPathProvider {

    String getItemThumbnailPath(Context context, int id) throws StorageException;

    String getAlbumThumbnailPath(Context context, int id);

    String getPhotoThumbnailPath(Context context, int id);

    String getAudioThumbnailPath(Context context, int id);

    String getDocumentThumbnailPath(Context context, int id);
}
