package com.taldevo.common.services.appfilter

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AppFilter::class], version = 1)
abstract class AppFilterDb : RoomDatabase() {
    abstract fun dao(): AppFilterDao
}
