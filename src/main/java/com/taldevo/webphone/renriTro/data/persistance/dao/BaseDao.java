/*
 * Declares single-row insert, delete and update for any entity type. An insert that clashes with
 * an existing key replaces that row instead of failing.
 */
package com.taldevo.webphone.renriTro.data.persistance.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

@Dao
public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(T item);

    @Delete
    void delete(T item);

    @Update
    void update(T item);
}
