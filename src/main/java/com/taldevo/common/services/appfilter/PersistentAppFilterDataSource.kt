/*
 * Keeps filtered package names in a Room database and seeds a default set only when the database
 * is first created. The secondary constructor builds the database and forces it open so the
 * creation callback can run. It then reads the flag that callback set. Every read and write goes
 * through the DAO synchronously on the calling thread.
 */
package com.taldevo.common.services.appfilter

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.taldevo.log.Logger

/**
 * Build instances with the context constructor; this empty one leaves dao unset, so any method
 * called afterwards throws UninitializedPropertyAccessException.
 */
class PersistentAppFilterDataSource() : AppFilterDataSource {

    private lateinit var dao: AppFilterDao

    companion object {
        private const val TAG = "PersistentAppFilterDataSource"
    }

    constructor(
        context: Context,
        defaults: Set<String>
    ) : this() {
        initDatabase(context, defaults)
    }

    private fun addDefaults(defaults: Set<String>) {
        Logger.log(TAG, "addDefaults")
        addAll(defaults.toList())
    }

    private fun initDatabase(
        context: Context,
        defaults: Set<String>
    ) {
        // create db if needed & populate initial values
        var created = false
        val callback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                created = true
                Logger.log(TAG, "onCreate")
            }
        }
        val db = Room
            .databaseBuilder(
                context,
                AppFilterDb::class.java,
                "com.taldevo.appfilter"
            )
            .fallbackToDestructiveMigration()
            .addCallback(callback)
            .allowMainThreadQueries()
            .build()
        dao = db.dao()
        // Room opens the database lazily, so this query must run before created is read; otherwise
        // onCreate would not have fired yet and the defaults would be skipped.
        warmUp()
        Logger.log(TAG, "db created: $created")
        if (created) addDefaults(defaults)
    }

    private fun warmUp() {
        dao.findByPackageName("")
    }

    override fun add(packageName: String) {
        Logger.log(TAG, "add: $packageName")
        dao.insert(AppFilter(packageName))
    }

    override fun addAll(packageNames: Collection<String>) {
        dao.insert(*(packageNames.map { AppFilter(it) }).toTypedArray())
    }

    override fun contains(packageName: String): Boolean {
        return dao.findByPackageName(packageName) != null
    }

    override fun get(): List<String> {
        val list = dao.getAll().map { it.packageName }.toList()
        Logger.log(TAG, "get: size=${list.size}")
        return list
    }

    override fun remove(packageName: String) {
        Logger.log(TAG, "remove: $packageName")
        dao.delete(AppFilter(packageName))
    }
}
