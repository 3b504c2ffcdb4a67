/*
 * Room row for the config table: one nullable string value stored per unique key.
 */
package com.taldevo.webphone.config

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "config")
data class ConfigEntity(
    @PrimaryKey val configKey: String,
    @ColumnInfo(name = "value")
    val value: String?
)
