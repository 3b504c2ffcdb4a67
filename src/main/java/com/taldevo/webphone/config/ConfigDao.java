package com.taldevo.webphone.config;

import androidx.room.c1_2;
import androidx.room.j0_2;
import androidx.room.l1_2;

@j0_2
public interface ConfigDao {
    /**
     * Inserting an existing key replaces its row, matching the INSERT OR REPLACE below.
     */
    @c1_2(onConflict = 1)
    void insert(ConfigEntity configEntity);

    @l1_2("SELECT * FROM config WHERE configKey = :key")
    ConfigEntity get(String key);
}
