package com.taldevo.webphone.config;

import androidx.room.f1_2;
import androidx.room.l0_2;
import androidx.room.p2_2;
import androidx.room.r2_2;
import androidx.room.util.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConfigDatabase_Impl extends ConfigDatabase {

    /**
     * Created lazily. The field is volatile so the unlocked read below never sees a partly built
     * DAO.
     */
    private volatile ConfigDao configDao;

    @Override
    public ConfigDao configDao() {
        if (configDao != null) {
            return configDao;
        }
        // The second null check, made under the lock, stops two racing threads from each creating
        // a DAO.
        synchronized (this) {
            if (configDao == null) {
                configDao = new ConfigDao_Impl(this);
            }
            return configDao;
        }
    }

    // Builds the open helper that creates, opens and validates the config schema.
    @Override
    protected androidx.sqlite.db.d_2 j(l0_2 configuration) {
        r2_2 _openHelper = new r2_2(configuration, new r2_2.a_2(1) {
            // Creates all tables.
            @Override
            public void a(androidx.sqlite.db.c_2 _db) {
                _db.z("CREATE TABLE IF NOT EXISTS `config` (`configKey` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`configKey`))");
                _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the same identity hash that is passed to the helper below. If the
                // schema changes, change both together.
                _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '374cf0e9992fa8b1f2dc3fb187d65302')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void b(androidx.sqlite.db.c_2 _db) {
                _db.z("DROP TABLE IF EXISTS `config`");
                // The callback list may be null, so every loop over it is guarded.
                if (ConfigDatabase_Impl.this.h != null) {
                    int _size = ConfigDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((p2_2.b_2) ConfigDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void c(androidx.sqlite.db.c_2 _db) {
                if (ConfigDatabase_Impl.this.h != null) {
                    int _size = ConfigDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((p2_2.b_2) ConfigDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(androidx.sqlite.db.c_2 _db) {
                // The opened database is stored and passed to y() before any callback's c() runs.
                ConfigDatabase_Impl.this.a = _db;
                ConfigDatabase_Impl.this.y(_db);
                if (ConfigDatabase_Impl.this.h != null) {
                    int _size = ConfigDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((p2_2.b_2) ConfigDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void f(androidx.sqlite.db.c_2 _db) {
                androidx.room.util.c_2.b(_db);
            }

            @Override
            public void e(androidx.sqlite.db.c_2 _db) {
            }

            // Compares the expected `config` table with the one found in the database.
            @Override
            protected r2_2.b_2 g(androidx.sqlite.db.c_2 _db) {
                // This must mirror the CREATE TABLE in a(): configKey is NOT NULL and the primary
                // key, and value is nullable. Any mismatch makes g() return false with both table
                // descriptions.
                HashMap<String, h_2.a_2> _columnsConfig = new HashMap<>(2);
                _columnsConfig.put("configKey", new h_2.a_2("configKey", "TEXT", true, 1, null, 1));
                _columnsConfig.put("value", new h_2.a_2("value", "TEXT", false, 0, null, 1));
                h_2 _infoConfig = new h_2("config", _columnsConfig, new HashSet<h_2.b_2>(0), new HashSet<h_2.d_2>(0));
                h_2 _existingConfig = h_2.a(_db, "config");
                if (_infoConfig.equals(_existingConfig)) {
                    return new r2_2.b_2(true, null);
                }
                return new r2_2.b_2(false, "config(com.taldevo.webphone.config.ConfigEntity).\n Expected:\n" + _infoConfig + "\n Found:\n" + _existingConfig);
            }
        }, "374cf0e9992fa8b1f2dc3fb187d65302", "e6b03b53c58170a3471d84d5d3542a8b");
        androidx.sqlite.db.d_2.b_2 _sqliteConfig = androidx.sqlite.db.d_2.b_2.a(configuration.b).c(configuration.c).b(_openHelper).a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected f1_2 i() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only `config` is tracked. There are no shadow tables or views.
        return new f1_2(this, _shadowTablesMap, _viewTables, "config");
    }

    // Deletes all rows, then checkpoints the WAL and vacuums when possible.
    @Override
    public void f() {
        // The DELETE runs inside a transaction. The finally block always ends it, even when the
        // DELETE throws.
        super.c();
        androidx.sqlite.db.c_2 _db = super.o().K1();
        try {
            super.e();
            _db.z("DELETE FROM `config`");
            super.I();
        } finally {
            super.k();
            // The checkpoint and VACUUM run after the transaction has ended, because SQLite
            // rejects VACUUM inside an open transaction. Only the checkpoint's side effect is
            // wanted, so its cursor is closed at once.
            _db.N1("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.g2()) {
                _db.z("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO needs no type converters, so its list is empty.
        _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
