/*
 * Room table app_filter, holding one row per package name; the name is the primary key.
 */
package com.taldevo.common.services.appfilter

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_filter")
data class AppFilter(
    @PrimaryKey
    @ColumnInfo(name = "package_name")
    var packageName: String
)
