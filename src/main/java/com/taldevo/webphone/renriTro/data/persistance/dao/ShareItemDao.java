/*
 * Adds share_item queries to the generic writes: newest rows by timestamp, trimming to the newest
 * N rows, bulk deletes, and per-row updates of the retry times.
 */
package com.taldevo.webphone.renriTro.data.persistance.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.renritro.db.ShareItemEntity;
import androidx.annotation.NonNull;

import java.util.List;

@Dao
public interface ShareItemDao extends BaseDao<ShareItemEntity> {

    @Query("select * from share_item order by timestamp desc limit :limit")
    @NonNull
    List<ShareItemEntity> getRecentItems(int limit);

    /**
     * Keeps the limit rows with the greatest timestamp and deletes the rest. For example, with 5
     * rows and limit 3 the 2 oldest are deleted, and limit 0 empties the table.
     */
    @Query("DELETE FROM share_item where id NOT IN (SELECT id from share_item ORDER BY timeStamp DESC LIMIT :limit)")
    void deleteAllExceptLatest(int limit);

    @Query("DELETE FROM share_item WHERE id IN (:ids)")
    void deleteByIds(@NonNull List<Integer> ids);

    @Query("DELETE FROM share_item")
    void deleteAll();

    @Query("UPDATE share_item SET last_manual_retry=:lastManualRetry WHERE id = :itemId")
    void updateLastManualRetry(int itemId, long lastManualRetry);

    @Query("UPDATE share_item SET last_auto_retry=:lastAutoRetry WHERE id = :itemId")
    void updateLastAutoRetry(int itemId, long lastAutoRetry);
}
