package com.taldevo.webphone.renriTro.data.persistance;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import entities.ShareItemEntity;
import com.taldevo.webphone.renriTro.data.persistance.dao.ShareItemDao;
import n5.d_2;

/**
 * Changing ShareItemEntity's columns needs a version bump here, because opening validates the
 * stored table against the expected schema.
 */
@Database(
        entities = {
                ShareItemEntity.class,
        },
        version = 2
)
@TypeConverters(value = EnumConverters.class)
public abstract class RoomDb extends RoomDatabase {

    @d_2
    public abstract ShareItemDao shareItemDao();
}
