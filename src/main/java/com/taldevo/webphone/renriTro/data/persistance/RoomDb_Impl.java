/*
 * Implements RoomDb on top of a SupportSQLiteOpenHelper. The open callback creates share_item and
 * the room_master_table bookkeeping row. On each open it checks that the live table matches the
 * expected columns, and it notifies registered callbacks of create, open and destructive
 * migration. The invalidation tracker watches share_item, clearAllTables empties it, and one
 * ShareItemDaoImpl is created lazily against this database.
 */
package com.taldevo.webphone.renriTro.data.persistance;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taldevo.webphone.renriTro.data.persistance.dao.ShareItemDao;
import com.taldevo.webphone.renriTro.data.persistance.dao.ShareItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDb_Impl extends RoomDb {
  // Created lazily. Because the field is volatile, a thread that reads it as non-null also sees
  // the fully built DAO.
  private volatile ShareItemDao _shareItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 here must match @Database(version = 2). RoomOpenHelper uses it, together with the two
    // hashes passed below, to decide whether to create, migrate or just validate the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability here must agree with onValidateSchema: id, status, timestamp and both retry
        // columns are NOT NULL, and id is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `share_item` (`id` INTEGER NOT NULL, `type` INTEGER, `source` INTEGER, `content` TEXT, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `last_auto_retry` INTEGER NOT NULL, `last_manual_retry` INTEGER NOT NULL, `remote_pc_id` TEXT, `file_path` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single bookkeeping row with id 42. It holds the identity hash
        // that RoomOpenHelper compares on open with the one passed below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a2f53b066d66532e6d82a39829f6d48')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a destructive migration rebuilds the schema. Listeners are notified only after
        // the table has been dropped.
        _db.execSQL("DROP TABLE IF EXISTS `share_item`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before user callbacks run, so
        // those callbacks can already issue tracked queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of share_item. Each Column gives the name, SQL type, NOT NULL flag,
        // primary key position (1 for id, 0 otherwise), no default value, and a created-from
        // marker.
        final HashMap<String, TableInfo.Column> _columnsShareItem = new HashMap<String, TableInfo.Column>(10);
        _columnsShareItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsShareItem.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsShareItem.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
        _columnsShareItem.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsShareItem.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsShareItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsShareItem.put("last_auto_retry", new TableInfo.Column("last_auto_retry", "INTEGER", true, 0, null, 1));
        _columnsShareItem.put("last_manual_retry", new TableInfo.Column("last_manual_retry", "INTEGER", true, 0, null, 1));
        _columnsShareItem.put("remote_pc_id", new TableInfo.Column("remote_pc_id", "TEXT", false, 0, null, 1));
        _columnsShareItem.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShareItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShareItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShareItem = new TableInfo("share_item", _columnsShareItem, _foreignKeysShareItem, _indicesShareItem);
        // Reads the live table's columns, keys and indices from the file. Any difference, such as
        // a missing column or a changed NOT NULL flag, fails validation with both descriptions in
        // the message.
        final TableInfo _existingShareItem = TableInfo.read(_db, "share_item");
        if (! _infoShareItem.equals(_existingShareItem)) {
          return new RoomOpenHelper.ValidationResult(false, "share_item(com.taldevo.webphone.renriTro.data.persistance.entities.ShareItemEntity).\n"
                  + " Expected:\n" + _infoShareItem + "\n"
                  + " Found:\n" + _existingShareItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a2f53b066d66532e6d82a39829f6d48", "b0b9d373567ce17e909c091434086865");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only share_item is watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "share_item");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed, because the delete,
    // checkpoint and vacuum all block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `share_item`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions back to the main
      // file, and VACUUM then shrinks it. SQLite refuses VACUUM inside a transaction, so it is
      // skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ShareItemDao shareItemDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second check under the
    // lock stops two threads from each creating a DAO.
    if (_shareItemDao != null) {
      return _shareItemDao;
    } else {
      synchronized(this) {
        if(_shareItemDao == null) {
          _shareItemDao = new ShareItemDaoImpl(this);
        }
        return _shareItemDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ShareItemDaoImpl reports an empty list, so the map registers the DAO class with no required
    // converters.
    _typeConvertersMap.put(ShareItemDao.class, ShareItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
