/*
 * Implements ShareItemDao with SQLite statements against share_item, converting the type, source
 * and state fields to integers through one EnumConverters instance. Entity writes go through
 * insertion, deletion and update adapters that bind each field by column position. Fixed queries
 * reuse shared prepared statements that are acquired, bound, run and released on each call. Every
 * write runs in its own transaction after checking that it is not inside a suspending transaction,
 * and reads map cursor rows back into ShareItemEntity objects.
 */
package com.taldevo.webphone.renriTro.data.persistance.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renritro.db.ShareItemEntity;
import com.taldevo.webphone.renriTro.data.persistance.EnumConverters;
import com.taldevo.webphone.renriTro.model.ShareItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShareItemDaoImpl implements ShareItemDao {
  // The database that the adapters and statements are bound to; it also supplies the transactions
  // that every write runs in.
  private final RoomDatabase db;

  // Used by insertOrReplace; its statement is prepared once and reused across calls.
  private final EntityInsertionAdapter<ShareItemEntity> _insertionAdapterOfShareItemEntity;

  private final EntityDeletionOrUpdateAdapter<ShareItemEntity> _deletionAdapterOfShareItemEntity;

  private final EntityDeletionOrUpdateAdapter<ShareItemEntity> _updateAdapterOfShareItemEntity;

  // Shared statements are compiled lazily and reused. Each acquire must be paired with a release,
  // otherwise later calls compile fresh statements instead of reusing this one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExceptLatest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastManualRetry;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastAutoRetry;

  // One converter instance, shared by the adapter bind methods and by the cursor mapping in
  // getRecentItems.
  private final EnumConverters converters = new EnumConverters();

  public ShareItemDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this._insertionAdapterOfShareItemEntity = new EntityInsertionAdapter<ShareItemEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, an existing row with the same id is deleted and this one
        // written, so re-inserting an item overwrites all of its fields.
        return "INSERT OR REPLACE INTO `share_item` (`id`,`type`,`source`,`content`,`status`,`timestamp`,`last_auto_retry`,`last_manual_retry`,`remote_pc_id`,`file_path`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ShareItemEntity value) {
        // Placeholders are 1-based and follow the column list above. Type, source and state are
        // stored as the integers returned by the converters.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, getConverters(ShareItemDaoImpl.this).fromType(value.getType()));
        stmt.bindLong(3, getConverters(ShareItemDaoImpl.this).fromSource(value.getSource()));
        // content, remote_pc_id and file_path are nullable TEXT columns, so a null value is bound
        // explicitly with bindNull rather than passed to bindString.
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, getConverters(ShareItemDaoImpl.this).fromState(value.getState()));
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getLastAutoRetry());
        stmt.bindLong(8, value.getLastManualRetry());
        if (value.getRemotePcId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemotePcId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilePath());
        }
      }
    };
    this._deletionAdapterOfShareItemEntity = new EntityDeletionOrUpdateAdapter<ShareItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the item's other fields have no effect on which row is
        // deleted.
        return "DELETE FROM `share_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ShareItemEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this._updateAdapterOfShareItemEntity = new EntityDeletionOrUpdateAdapter<ShareItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all ten columns, including id, and finds the row through the 11th placeholder. If
        // no row has that id nothing changes, and a constraint violation aborts the statement.
        return "UPDATE OR ABORT `share_item` SET `id` = ?,`type` = ?,`source` = ?,`content` = ?,`status` = ?,`timestamp` = ?,`last_auto_retry` = ?,`last_manual_retry` = ?,`remote_pc_id` = ?,`file_path` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ShareItemEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, getConverters(ShareItemDaoImpl.this).fromType(value.getType()));
        stmt.bindLong(3, getConverters(ShareItemDaoImpl.this).fromSource(value.getSource()));
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, getConverters(ShareItemDaoImpl.this).fromState(value.getState()));
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getLastAutoRetry());
        stmt.bindLong(8, value.getLastManualRetry());
        if (value.getRemotePcId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemotePcId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilePath());
        }
        // The id is bound twice, as the new value and as the WHERE key, so the row keeps its id.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllExceptLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the ids of the newest limit rows. A negative limit means no limit in
        // SQLite, so in that case nothing is deleted.
        final String _query = "DELETE FROM share_item where id NOT IN (SELECT id from share_item ORDER BY timeStamp DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM share_item";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastManualRetry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE share_item SET last_manual_retry=? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastAutoRetry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE share_item SET last_auto_retry=? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(final ShareItemEntity item) {
    // Room's check that this blocking call is not made from within a suspending transaction
    // context.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The adapter binds this item to its compiled statement. The surrounding transaction makes
      // the write atomic and nests inside any transaction the caller already holds.
      this._insertionAdapterOfShareItemEntity.insert(item);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final ShareItemEntity item) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle binds the item's id and runs the DELETE; an id with no matching row deletes
      // nothing.
      this._deletionAdapterOfShareItemEntity.handle(item);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(final ShareItemEntity item) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this._updateAdapterOfShareItemEntity.handle(item);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAllExceptLatest(final int limit) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllExceptLatest.acquire();
    int _argIndex = 1;
    // Bound before the transaction starts. For example, with 5 rows at timestamps 10 to 50 and
    // limit 3, the rows at 10 and 20 are deleted.
    _stmt.bindLong(_argIndex, limit);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Released after the transaction ends, including on failure, so the shared statement can be
      // acquired again.
      this.__preparedStmtOfDeleteAllExceptLatest.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.db.beginTransaction();
    try {
      // Deletes every row but, unlike clearAllTables, runs no checkpoint or vacuum afterwards.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateLastManualRetry(final int itemId, final long lastManualRetry) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastManualRetry.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the new time and placeholder 2 the item id, matching the SET-before-WHERE
    // order of the SQL. An unknown id updates nothing.
    _stmt.bindLong(_argIndex, lastManualRetry);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itemId);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateLastManualRetry.release(_stmt);
    }
  }

  @Override
  public void updateLastAutoRetry(final int itemId, final long lastAutoRetry) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastAutoRetry.acquire();
    int _argIndex = 1;
    // Same binding order as updateLastManualRetry: the time first, then the id.
    _stmt.bindLong(_argIndex, lastAutoRetry);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itemId);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateLastAutoRetry.release(_stmt);
    }
  }

  @Override
  public List<ShareItemEntity> getRecentItems(final int limit) {
    final String _sql = "select * from share_item order by timestamp desc limit ?";
    // The query comes from a shared pool, so it must be released in the finally block for it to be
    // reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    this.db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction. The false flag asks for no in-memory copy of the
    // cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before the loop. A missing column throws instead
      // of silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLastAutoRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_auto_retry");
      final int _cursorIndexOfLastManualRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_manual_retry");
      final int _cursorIndexOfRemotePcId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_pc_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      // Rows arrive newest first. For example, timestamps 10, 30 and 20 with limit 2 give the
      // items at 30 then 20, and a negative limit returns every row.
      final List<ShareItemEntity> _result = new ArrayList<ShareItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final ShareItem.ItemType _tmpType;
        final int _tmp;
        // type, source and status are read as ints and turned back into model values by the same
        // converters used for writing.
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = this.converters.toType(_tmp);
        final ShareItem.Source _tmpSource;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSource);
        _tmpSource = this.converters.toSource(_tmp_1);
        final String _tmpContent;
        // Nullable text columns are checked with isNull, so a stored null stays null in the
        // entity.
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final ShareItem.ShareStatus.State _tmpState;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = this.converters.toState(_tmp_2);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpLastAutoRetry;
        _tmpLastAutoRetry = _cursor.getLong(_cursorIndexOfLastAutoRetry);
        final long _tmpLastManualRetry;
        _tmpLastManualRetry = _cursor.getLong(_cursorIndexOfLastManualRetry);
        final String _tmpRemotePcId;
        if (_cursor.isNull(_cursorIndexOfRemotePcId)) {
          _tmpRemotePcId = null;
        } else {
          _tmpRemotePcId = _cursor.getString(_cursorIndexOfRemotePcId);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        // Fields are passed to the constructor in column order, with the status column feeding the
        // entity's state.
        _result.add(new ShareItemEntity(_tmpId,_tmpType,_tmpSource,_tmpContent,_tmpState,_tmpTimestamp,_tmpLastAutoRetry,_tmpLastManualRetry,_tmpRemotePcId,_tmpFilePath));
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final List<Integer> ids) {
    this.db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per element, so the SQL text depends on the list size and
    // is compiled on each call rather than shared.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM share_item WHERE id IN (");
    // An empty list produces IN (), which SQLite accepts and which matches no row.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    int _argIndex = 1;
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    for (Integer _item : ids) {
      // A null element binds NULL, which never equals an id, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Returns an empty list, which RoomDb_Impl registers as this DAO's required converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the converters field of the given DAO; the adapter bind methods call it with the
  // enclosing instance.
  static EnumConverters getConverters(ShareItemDaoImpl ShareItemDaoImpl) {
    return ShareItemDaoImpl.converters;
  }
}
