/*
 * Declares the Room database, which has one table, share_item, at schema version 2. Field types
 * are converted through EnumConverters, and the database hands out a single DAO for share items.
 */
package com.taldevo.webphone.renriTro.data.persistance;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.renritro.db.ShareItemEntity;
import com.taldevo.webphone.renriTro.data.persistance.dao.ShareItemDao;
import androidx.annotation.NonNull;

@Database(
        entities = {
                ShareItemEntity.class,
        },
        version = 2
)
@TypeConverters(value = EnumConverters.class)
public abstract class RoomDb extends RoomDatabase {

    @NonNull
    public abstract ShareItemDao shareItemDao();
}
