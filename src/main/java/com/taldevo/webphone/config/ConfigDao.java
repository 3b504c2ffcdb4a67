/*
 * Room data-access interface for the config table: inserts or replaces an entry, and reads one
 * entry by key.
 */
package com.taldevo.webphone.config;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface ConfigDao {
    @Insert(onConflict = 1)
    void insert(ConfigEntity configEntity);

    @Query("SELECT * FROM config WHERE configKey = :key")
    ConfigEntity get(String key);
}
