package com.taldevo.common.services.appfilter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppFilterDao_Impl implements AppFilterDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<AppFilter> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<AppFilter> deletionAdapter;

    public AppFilterDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AppFilter>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `app_filter` (`package_name`) VALUES (?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AppFilter value) {
                stmt.bindString(1, value.getPackageName());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AppFilter>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `app_filter` WHERE `package_name` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AppFilter value) {
                stmt.bindString(1, value.getPackageName());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(AppFilter... filters) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(filters);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(AppFilter filter) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(filter);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public AppFilter findByPackageName(String packageName) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_filter WHERE package_name = ?", 1);
        _statement.bindString(1, packageName);
        List<AppFilter> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<AppFilter> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM app_filter", 0));
    }

    private List<AppFilter> query(RoomSQLiteQuery _statement) {
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            List<AppFilter> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new AppFilter(_cursor.getString(_cursorIndexOfPackageName)));
            }
            return _result;
        } finally {
            // The cursor and statement are released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
