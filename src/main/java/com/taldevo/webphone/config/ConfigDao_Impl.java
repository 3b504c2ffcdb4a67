/*
 * Implements the config data access on top of Room. insert binds an entity into a prepared INSERT
 * OR REPLACE statement and runs it inside its own transaction. get runs a one-argument SELECT by
 * key and maps the first row, if there is one, to a new ConfigEntity. Both methods use the
 * database passed to the constructor, and the insertion adapter built there holds the statement
 * that insert reuses.
 */
package com.taldevo.webphone.config;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ConfigDao_Impl implements ConfigDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<ConfigEntity> insertionAdapter;

    public ConfigDao_Impl(RoomDatabase database) {
        this.database = database;
        // The adapter binds a null key or value as SQL NULL; a null key then breaks the table's
        // NOT NULL constraint on configKey and the insert fails.
        this.insertionAdapter = new EntityInsertionAdapter<ConfigEntity>(database) {
            // Insert statement used by the adapter.
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `config` (`configKey`,`value`) VALUES (?,?)";
            }

            // Binds the entity's key and value to the statement.
            @Override
            protected void bind(SupportSQLiteStatement stmt, ConfigEntity value) {
                if (value.getConfigKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConfigKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(ConfigEntity config) {
        // Rejects calls made inside a suspending transaction, then opens its own transaction. The
        // insert commits only if setTransactionSuccessful is reached; an exception ends the
        // transaction without committing.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(config);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ConfigEntity get(String key) {
        // The query comes from a pool with one argument slot and must be released in the finally
        // block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM config WHERE configKey = ?", 1);
        // A null key is bound as NULL. NULL never compares equal in SQL, so no row matches and get
        // returns null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        ConfigEntity _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on column order; a missing
            // column throws.
            int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            // configKey is the primary key, so at most one row matches; when no row matches, the
            // result stays null.
            if (_cursor.moveToFirst()) {
                String _tmpConfigKey = _cursor.isNull(_cursorIndexOfConfigKey) ? null : _cursor.getString(_cursorIndexOfConfigKey);
                String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                _result = new ConfigEntity(_tmpConfigKey, _tmpValue);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
