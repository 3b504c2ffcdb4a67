/*
 * Builds the single Room database lazily, using double-checked locking on a volatile field so
 * every caller shares one instance.
 */
package com.taldevo.webphone.renriTro.data.persistance

import androidx.room.Room
import com.taldevo.log.Logger
import com.taldevo.webphone.WebPhoneApplication

class RoomFactory {
    companion object {
        private const val TAG = "RoomFactory"
        @Volatile
        private var instance: RoomDb? = null

        /**
         * Upgrades from version 1 use MIGRATION_1_2. If any other migration path is missing, Room
         * drops and recreates the tables and the stored items are lost.
         */
        fun getDatabase(): RoomDb {
            return instance ?: synchronized(this) {
                instance
                    ?: Room.databaseBuilder(WebPhoneApplication.instance, RoomDb::class.java, "com.taldevo.renritro")
                        .addMigrations(MIGRATION_1_2)
                        .fallbackToDestructiveMigration()
                        .build()
                        .also { instance = it }
                        .also {
                            Logger.debug(TAG, "Persistence database(com.taldevo.renritro) created.")
                        }
            }
        }
    }
}
