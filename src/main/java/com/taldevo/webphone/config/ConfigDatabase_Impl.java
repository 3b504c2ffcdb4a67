/*
 * Room implementation of the config database. It builds the SQLite open helper that creates,
 * validates and drops the single config table. It creates the invalidation tracker that watches
 * that table, and it hands out one lazily created ConfigDao_Impl. On open, the helper stores the
 * database and starts the tracker before it runs the registered callbacks. clearAllTables empties
 * the table off the main thread, then compacts the file.
 */
package com.taldevo.webphone.config;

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

public final class ConfigDatabase_Impl extends ConfigDatabase {

    /**
     * The field is volatile so that the unlocked first check in configDao() sees an instance that
     * another thread created in full.
     */
    private volatile ConfigDao configDao;

    @Override
    public ConfigDao configDao() {
        // This is double-checked locking. The fast path skips the lock once the DAO exists, and
        // the second check under the lock stops two racing threads from building two instances.
        if (configDao != null) {
            return configDao;
        }
        synchronized (this) {
            if (configDao == null) {
                configDao = new ConfigDao_Impl(this);
            }
            return configDao;
        }
    }

    // Builds the open helper that creates, opens and validates the config schema.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1, which matches the @Database declaration.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates all tables.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // configKey is the NOT NULL primary key, so each key has at most one row and
                // INSERT OR REPLACE overwrites it; value may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`configKey` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`configKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same string that is passed to RoomOpenHelper below; the two must stay
                // identical.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '374cf0e9992fa8b1f2dc3fb187d65302')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `config`");
                // mCallbacks is null when no callbacks were registered, so each callback loop
                // checks it first.
                if (ConfigDatabase_Impl.this.mCallbacks != null) {
                    int _size = ConfigDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ConfigDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (ConfigDatabase_Impl.this.mCallbacks != null) {
                    int _size = ConfigDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ConfigDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored and the invalidation tracker is started before any
                // onOpen callback runs.
                ConfigDatabase_Impl.this.mDatabase = _db;
                ConfigDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ConfigDatabase_Impl.this.mCallbacks != null) {
                    int _size = ConfigDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ConfigDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before migrations run; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected `config` table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsConfig = new HashMap<>(2);
                // The third and fourth arguments are notNull and primary-key position: configKey
                // is non-null and first in the key, while value is nullable and outside it.
                _columnsConfig.put("configKey", new TableInfo.Column("configKey", "TEXT", true, 1, null, 1));
                _columnsConfig.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                TableInfo _infoConfig = new TableInfo("config", _columnsConfig, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingConfig = TableInfo.read(_db, "config");
                // Any difference in columns, foreign keys or indexes fails validation, and the
                // message shows the expected schema next to the one found.
                if (_infoConfig.equals(_existingConfig)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "config(com.taldevo.webphone.config.ConfigEntity).\n Expected:\n" + _infoConfig + "\n Found:\n" + _existingConfig);
            }
        }, "374cf0e9992fa8b1f2dc3fb187d65302", "e6b03b53c58170a3471d84d5d3542a8b");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views, the tracker observes only the config table.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "config");
    }

    // Deletes all rows, then checkpoints the WAL and vacuums when possible.
    @Override
    public void clearAllTables() {
        // Must not run on the main thread; the transaction makes the delete all-or-nothing.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `config`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // file. VACUUM then shrinks the file, but it is skipped while an outer transaction is
            // still open, because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // ConfigDao_Impl needs no type converters, so its list is empty.
        _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
