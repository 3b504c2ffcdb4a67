/*
 * Moves the share_item table to schema version 2 by copying its rows into a new table and then
 * renaming that table to the old name.
 */
package com.taldevo.webphone.renriTro.data.persistance

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `share_item_temp` (`id` INTEGER NOT NULL, `type` INTEGER, `source` INTEGER, `content` TEXT, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `last_auto_retry` INTEGER NOT NULL, `last_manual_retry` INTEGER NOT NULL, `remote_pc_id` TEXT, `file_path` TEXT, PRIMARY KEY(`id`))")
        // Every migrated row gets status 0 and last_manual_retry 0, and the old send_timestamp
        // becomes last_auto_retry.
        database.execSQL("INSERT OR REPLACE INTO share_item_temp(id, type, source, content, status, timestamp, last_auto_retry, last_manual_retry, remote_pc_id, file_path) SELECT id, type, source, content, 0, timestamp, send_timestamp, 0, remote_pc_id, file_path FROM share_item")
        database.execSQL("DROP TABLE IF EXISTS share_item")
        database.execSQL("ALTER TABLE share_item_temp RENAME TO share_item")
    }
}
