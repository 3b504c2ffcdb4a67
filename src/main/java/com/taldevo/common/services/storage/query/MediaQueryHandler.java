/*
 * Declares media lookups that return a MediaItem or an array of them and report failure with
 * StorageException. Results are typed only as MediaItem, so callers such as ThumbnailLoader check
 * the subclass with instanceof. queryAlbumItemsByType takes a raw int type, not a MediaType2.
 */
package com.taldevo.common.services.storage.query;

import android.content.Context;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaItem;

public interface MediaQueryHandler {

    MediaItem queryLastAlbumItem(Context context,int bucketId) throws StorageException;

    MediaItem queryItemById(Context context, int id) throws StorageException;

    MediaItem[] queryPhotos(Context context) throws StorageException;

    MediaItem[] queryVideos(Context context) throws StorageException;

    MediaItem[] queryAudio(Context context) throws StorageException;

    MediaItem[] queryDocuments(Context context) throws StorageException;

    MediaItem[] queryAlbums(Context context) throws StorageException;

    MediaItem[] queryAlbumContent(Context context, int albumId) throws StorageException;

    MediaItem[] queryMmsAttachments(Context context, int messageId) throws StorageException;

    MediaItem[] queryAlbumItemsByType(Context context, int mediaType) throws StorageException;
}
