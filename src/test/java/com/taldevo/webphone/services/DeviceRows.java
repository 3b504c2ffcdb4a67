package com.taldevo.webphone.services;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stand-in for one of the device's providers (contacts, call log, SMS), which Robolectric lacks:
 * rows inserted under a URI are kept in SQLite, one table per path, and queried with the
 * caller's projection, selection and order, as the platform's providers answer them.
 */
public class DeviceRows extends ContentProvider {
    private SQLiteDatabase db;

    public static DeviceRows install(String authority) {
        return Robolectric.setupContentProvider(DeviceRows.class, authority);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    /** The table for the URI, with the given columns added as the platform declares them: numbers as INTEGER, the rest as TEXT. */
    private String table(Uri uri, ContentValues columns) {
        String table = "t" + uri.getPath().replaceAll("\\W", "_");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (String column : columns.keySet()) {
            try {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + (columns.get(column) instanceof Number ? " INTEGER" : " TEXT"));
            } catch (SQLException present) {
                // the column is there already
            }
        }
        return table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri, values), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentValues columns = new ContentValues();
        for (String column : projection) {
            columns.putNull(column);
        }
        return db.query(table(uri, columns), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri, values), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri, new ContentValues()), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
