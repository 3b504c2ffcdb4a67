package com.taldevo.common.services.storage.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.taldevo.common.services.storage.errors.StorageError;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.Album2;
import com.taldevo.common.services.storage.model.AudioItem;
import com.taldevo.common.services.storage.model.DocumentItem;
import com.taldevo.common.services.storage.model.FileItem;
import com.taldevo.common.services.storage.model.ImageItem;
import com.taldevo.common.services.storage.model.MediaItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.common.services.storage.utils.DocumentExtensionsProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's media from MediaStore, newest first. Albums are the image and video buckets.
 */
public class MediaStoreQueryHandler implements MediaQueryHandler {
    private static final Uri FILES = MediaStore.Files.getContentUri("external");
    private static final Uri MMS_PARTS = Uri.parse("content://mms/part");
    private static final String ORDER = MediaStore.MediaColumns.DATE_ADDED + " DESC";
    private static final String VISUAL = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = "
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE
            + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";

    private final QueryBuilder documents = new MediaQueryBuilder(new DocumentExtensionsProvider());

    private interface RowReader {
        MediaItem read(Cursor cursor);
    }

    private static MediaItem[] query(Context context, Uri uri, String selection, String[] args, RowReader reader)
            throws StorageException {
        List<MediaItem> items = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, args, ORDER)) {
            if (cursor == null) {
                throw new StorageException(StorageError.StorageNotAvailable);
            }
            while (cursor.moveToNext()) {
                items.add(reader.read(cursor));
            }
        } catch (SecurityException e) {
            throw new StorageException(StorageError.MissingStoragePermission);
        }
        return items.toArray(new MediaItem[0]);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static <T extends MediaItem> T fill(T item, Cursor cursor) {
        int id = (int) number(cursor, MediaStore.MediaColumns._ID);
        item.setId(id);
        item.setNameOrPath(string(cursor, MediaStore.MediaColumns.DISPLAY_NAME), string(cursor, MediaStore.MediaColumns.DATA), id);
        item.setPath(string(cursor, MediaStore.MediaColumns.DATA));
        item.setSize(number(cursor, MediaStore.MediaColumns.SIZE));
        item.setDateAdded((int) number(cursor, MediaStore.MediaColumns.DATE_ADDED));
        item.setDateModified((int) number(cursor, MediaStore.MediaColumns.DATE_MODIFIED));
        item.setBucket(string(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        return item;
    }

    private static MediaItem readImage(Cursor cursor) {
        ImageItem item = fill(new ImageItem(), cursor);
        item.setWidth((int) number(cursor, MediaStore.MediaColumns.WIDTH));
        item.setHeight((int) number(cursor, MediaStore.MediaColumns.HEIGHT));
        item.setOrientation((int) number(cursor, MediaStore.MediaColumns.ORIENTATION));
        return item;
    }

    private static MediaItem readVideo(Cursor cursor) {
        VideoItem item = fill(new VideoItem(), cursor);
        item.setWidth((int) number(cursor, MediaStore.MediaColumns.WIDTH));
        item.setHeight((int) number(cursor, MediaStore.MediaColumns.HEIGHT));
        item.setDuration((int) number(cursor, MediaStore.MediaColumns.DURATION));
        return item;
    }

    private static MediaItem readAudio(Cursor cursor) {
        AudioItem item = fill(new AudioItem(), cursor);
        item.setTitle(string(cursor, MediaStore.Audio.AudioColumns.TITLE));
        item.setAlbum(string(cursor, MediaStore.Audio.AudioColumns.ALBUM));
        item.setArtist(string(cursor, MediaStore.Audio.AudioColumns.ARTIST));
        item.setDuration((int) number(cursor, MediaStore.Audio.AudioColumns.DURATION));
        item.setTrack((int) number(cursor, MediaStore.Audio.AudioColumns.TRACK));
        item.setYear((int) number(cursor, MediaStore.Audio.AudioColumns.YEAR));
        return item;
    }

    private static MediaItem readDocument(Cursor cursor) {
        DocumentItem item = fill(new DocumentItem(), cursor);
        item.setMimeType(string(cursor, MediaStore.MediaColumns.MIME_TYPE));
        return item;
    }

    /**
     * Images and videos of the files table, each read as its own kind.
     */
    private static MediaItem readVisual(Cursor cursor) {
        return number(cursor, MediaStore.Files.FileColumns.MEDIA_TYPE) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                ? readVideo(cursor) : readImage(cursor);
    }

    @Override
    public MediaItem queryLastAlbumItem(Context context, int bucketId) throws StorageException {
        MediaItem[] items = queryAlbumContent(context, bucketId);
        return items.length == 0 ? null : items[0];
    }

    @Override
    public MediaItem queryItemById(Context context, int id) throws StorageException {
        MediaItem[] items = query(context, FILES, MediaStore.MediaColumns._ID + " = ?",
                new String[]{String.valueOf(id)}, MediaStoreQueryHandler::readVisual);
        if (items.length == 0) {
            throw new StorageException(StorageError.FileNotFoundOnPhone);
        }
        return items[0];
    }

    @Override
    public MediaItem[] queryPhotos(Context context) throws StorageException {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, MediaStoreQueryHandler::readImage);
    }

    @Override
    public MediaItem[] queryVideos(Context context) throws StorageException {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, MediaStoreQueryHandler::readVideo);
    }

    @Override
    public MediaItem[] queryAudio(Context context) throws StorageException {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, MediaStoreQueryHandler::readAudio);
    }

    /**
     * Files whose type or name extension is one of the document extensions.
     */
    @Override
    public MediaItem[] queryDocuments(Context context) throws StorageException {
        return query(context, FILES, documents.build(), null, MediaStoreQueryHandler::readDocument);
    }

    /**
     * One album per bucket of images and videos, with its item count; newest bucket first.
     */
    @Override
    public MediaItem[] queryAlbums(Context context) throws StorageException {
        Map<Long, Album2> albums = new LinkedHashMap<>();
        query(context, FILES, VISUAL, null, cursor -> {
            long bucketId = number(cursor, MediaStore.MediaColumns.BUCKET_ID);
            Album2 album = albums.get(bucketId);
            if (album == null) {
                String title = string(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
                album = new Album2((int) bucketId, title == null ? "" : title, 0);
                album.setBucket(album.getTitle());
                album.setName(album.getTitle());
                album.setDateAdded((int) number(cursor, MediaStore.MediaColumns.DATE_ADDED));
                albums.put(bucketId, album);
            }
            album.setItemCount(album.getItemCount() + 1);
            return album;
        });
        return albums.values().toArray(new MediaItem[0]);
    }

    @Override
    public MediaItem[] queryAlbumContent(Context context, int albumId) throws StorageException {
        return query(context, FILES, VISUAL + " AND " + MediaStore.MediaColumns.BUCKET_ID + " = ?",
                new String[]{String.valueOf(albumId)}, MediaStoreQueryHandler::readVisual);
    }

    /**
     * The parts of one MMS message that carry a file (not its text or layout).
     */
    @Override
    public MediaItem[] queryMmsAttachments(Context context, int messageId) throws StorageException {
        List<MediaItem> items = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MMS_PARTS, null, "mid = ? AND ct != ? AND ct != ?",
                new String[]{String.valueOf(messageId), "text/plain", "application/smil"}, null)) {
            if (cursor == null) {
                throw new StorageException(StorageError.StorageNotAvailable);
            }
            while (cursor.moveToNext()) {
                FileItem item = new FileItem();
                int id = (int) number(cursor, "_id");
                item.setId(id);
                item.setNameOrPath(string(cursor, "name"), string(cursor, "_data"), id);
                item.setPath(string(cursor, "_data"));
                item.setMimeType(string(cursor, "ct"));
                items.add(item);
            }
        } catch (SecurityException e) {
            throw new StorageException(StorageError.MissingStoragePermission);
        }
        return items.toArray(new MediaItem[0]);
    }

    /**
     * @param mediaType a MediaStore.Files.FileColumns.MEDIA_TYPE_* value
     */
    @Override
    public MediaItem[] queryAlbumItemsByType(Context context, int mediaType) throws StorageException {
        return query(context, FILES, MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?",
                new String[]{String.valueOf(mediaType)}, MediaStoreQueryHandler::readVisual);
    }
}
