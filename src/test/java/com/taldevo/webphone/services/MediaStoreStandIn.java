package com.taldevo.webphone.services;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Stands in for the device's media store (authority "media"): one files table; the images, video
 * and audio collections are its rows of that media type; inserts and deletes notify the item uri.
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, _display_name TEXT,"
                + " _data TEXT, _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER,"
                + " title TEXT, album TEXT, artist TEXT, track INTEGER, year INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** The media type a collection uri stands for, or null for the files collection. */
    private static Integer mediaType(Uri uri) {
        List<String> path = uri.getPathSegments();
        String collection = path.size() > 1 ? path.get(1) : "";
        switch (collection) {
            case "images": return FileColumns.MEDIA_TYPE_IMAGE;
            case "video": return FileColumns.MEDIA_TYPE_VIDEO;
            case "audio": return FileColumns.MEDIA_TYPE_AUDIO;
            default: return null;
        }
    }

    private static String where(Uri uri, String selection) {
        Integer type = mediaType(uri);
        String last = uri.getLastPathSegment();
        StringBuilder where = new StringBuilder("1");
        if (type != null) {
            where.append(" AND media_type = ").append(type);
        }
        if (last != null && last.matches("\\d+")) {
            where.append(" AND _id = ").append(last);
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(")");
        }
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        Integer type = mediaType(uri);
        if (type != null) {
            row.put(FileColumns.MEDIA_TYPE, type);
        }
        Uri item = ContentUris.withAppendedId(uri, db.insert("files", null, row));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete("files", where(uri, selection), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update("files", values, where(uri, selection), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** Opens the file a row's _data names. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** Answers a delete request with the intent of the system's confirmation screen; the caller deletes once it is allowed. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
