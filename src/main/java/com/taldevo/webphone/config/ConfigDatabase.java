/*
 * Room database at schema version 1 for ConfigEntity rows, exposing the config data-access object.
 */
package com.taldevo.webphone.config;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = ConfigEntity.class, version = 1)
public abstract class ConfigDatabase extends RoomDatabase {

    public abstract ConfigDao configDao();
}
