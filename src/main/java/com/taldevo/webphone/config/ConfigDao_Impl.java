package com.taldevo.webphone.config;

import android.database.Cursor;

import androidx.room.p2_2;
import androidx.room.s0_2;
import androidx.room.s2_2;
import androidx.sqlite.db.h_2;

import java.util.Collections;
import java.util.List;

public final class ConfigDao_Impl implements ConfigDao {

    private final p2_2 database;
    private final s0_2<ConfigEntity> insertionAdapter;

    public ConfigDao_Impl(p2_2 database) {
        this.database = database;
        this.insertionAdapter = new s0_2<ConfigEntity>(database) {
            // Insert statement used by the adapter.
            @Override
            public String d() {
                // REPLACE turns insert into an upsert: an existing row with the same configKey is
                // overwritten.
                return "INSERT OR REPLACE INTO `config` (`configKey`,`value`) VALUES (?,?)";
            }

            // Binds the entity's key and value to the statement.
            @Override
            public void g(h_2 stmt, ConfigEntity value) {
                // A null key is bound as SQL NULL. The column has no default, so the NOT NULL
                // constraint on configKey rejects the insert.
                if (value.getConfigKey() == null) {
                    stmt.b2(1);
                } else {
                    stmt.q1(1, value.getConfigKey());
                }
                if (value.getValue() == null) {
                    stmt.b2(2);
                } else {
                    stmt.q1(2, value.getValue());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(ConfigEntity config) {
        // The write happens inside one transaction. The finally block always ends it, so a failing
        // bind leaves no transaction open.
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.i(config);
            this.database.I();
        } finally {
            this.database.k();
        }
    }

    @Override
    public ConfigEntity get(String key) {
        s2_2 _statement = s2_2.g("SELECT * FROM config WHERE configKey = ?", 1);
        // A null key binds SQL NULL. `configKey = NULL` never matches, so get(null) returns null.
        if (key == null) {
            _statement.b2(1);
        } else {
            _statement.q1(1, key);
        }
        this.database.d();
        ConfigEntity _result = null;
        Cursor _cursor = androidx.room.util.c_2.d(this.database, _statement, false, null);
        try {
            int _cursorIndexOfConfigKey = androidx.room.util.b_2.e(_cursor, "configKey");
            int _cursorIndexOfValue = androidx.room.util.b_2.e(_cursor, "value");
            // configKey is the primary key, so at most one row matches. When no row matches, the
            // result is null.
            if (_cursor.moveToFirst()) {
                String _tmpConfigKey = _cursor.isNull(_cursorIndexOfConfigKey) ? null : _cursor.getString(_cursorIndexOfConfigKey);
                String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                _result = new ConfigEntity(_tmpConfigKey, _tmpValue);
            }
            return _result;
        } finally {
            // The cursor and statement are released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
