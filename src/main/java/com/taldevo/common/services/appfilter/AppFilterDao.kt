package com.taldevo.common.services.appfilter

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppFilterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg filters: AppFilter)

    @Query("SELECT * FROM app_filter WHERE package_name = :packageName")
    fun findByPackageName(packageName: String): AppFilter?

    @Query("SELECT * FROM app_filter")
    fun getAll(): List<AppFilter>

    @Delete
    fun delete(filter: AppFilter)
}
