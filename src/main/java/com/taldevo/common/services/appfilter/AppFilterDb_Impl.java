package com.taldevo.common.services.appfilter;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppFilterDb_Impl extends AppFilterDb {

    /**
     * Created lazily. The field is volatile so the unlocked read below never sees a partly built
     * DAO.
     */
    private volatile AppFilterDao dao;

    @Override
    public AppFilterDao dao() {
        if (dao != null) {
            return dao;
        }
        // The second null check, made under the lock, stops two racing threads from each creating
        // a DAO.
        synchronized (this) {
            if (dao == null) {
                dao = new AppFilterDao_Impl(this);
            }
            return dao;
        }
    }

    // Builds the open helper that creates, opens and validates the app filter schema.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates all tables.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_filter` (`package_name` TEXT NOT NULL, PRIMARY KEY(`package_name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the same identity hash that is passed to the helper below. If the
                // schema changes, change both together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0c2f7a3e1d4c6b8a9f0e1d2c3b4a59')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `app_filter`");
                // The callback list may be null, so every loop over it is guarded.
                if (AppFilterDb_Impl.this.mCallbacks != null) {
                    int _size = AppFilterDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppFilterDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppFilterDb_Impl.this.mCallbacks != null) {
                    int _size = AppFilterDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppFilterDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored and passed to y() before any callback's c() runs.
                AppFilterDb_Impl.this.mDatabase = _db;
                AppFilterDb_Impl.this.internalInitInvalidationTracker(_db);
                if (AppFilterDb_Impl.this.mCallbacks != null) {
                    int _size = AppFilterDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppFilterDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected `app_filter` table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columns = new HashMap<>(1);
                _columns.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
                TableInfo _info = new TableInfo("app_filter", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existing = TableInfo.read(_db, "app_filter");
                if (_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "app_filter(com.taldevo.common.services.appfilter.AppFilter).\n Expected:\n" + _info + "\n Found:\n" + _existing);
            }
        }, "5b0c2f7a3e1d4c6b8a9f0e1d2c3b4a59", "a3c1e5f7092b4d6e8f1a3c5e7092b4d6");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only `app_filter` is tracked. There are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_filter");
    }

    // Deletes all rows, then checkpoints the WAL and vacuums when possible.
    @Override
    public void clearAllTables() {
        // The DELETE runs inside a transaction. The finally block always ends it, even when the
        // DELETE throws.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `app_filter`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction has ended, because SQLite
            // rejects VACUUM inside an open transaction. Only the checkpoint's side effect is
            // wanted, so its cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO needs no type converters, so its list is empty.
        _typeConvertersMap.put(AppFilterDao.class, AppFilterDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
