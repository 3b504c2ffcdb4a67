/*
 * Opens AES-encrypted SharedPreferences files and moves chosen keys into them from the plain
 * preferences file of the same name. openEncrypted builds the encrypted store with a master key,
 * then runs migratePreferences with the plain file from getPlainPrefs as source. Migration runs
 * once per encrypted file, guarded by a boolean flag stored inside that encrypted file. Once
 * migration runs, each listed key is removed from the plain file whether or not a value was
 * copied.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.taldevo.log.Logger

class EncryptedPrefsProvider(private val context: Context) {

    companion object {
        /**
         * Flag stored in the encrypted file; when it is absent it reads as true, so a fresh
         * encrypted file triggers migration.
         */
        const val MIGRATION_NEEDED_KEY = "migration_needed"
        const val PREFS_TAG = "SharedPreferenceProvider"
    }

    /**
     * Copies each key in migrateKeys from source to target and then deletes it from source, all in
     * one batch per file.
     */
    private fun migratePreferences(
        target: SharedPreferences,
        source: SharedPreferences,
        migrateKeys: List<String> = listOf()
    ) {
        // An empty key list skips everything, including setting the flag, so a later call with
        // keys can still migrate.
        if (migrateKeys.isNotEmpty() &&
            target.getBoolean(MIGRATION_NEEDED_KEY, true)
        ) {
            Logger.debug(
                PREFS_TAG,
                "starting migration ${Logger.sensitive(migrateKeys)}"
            )
            // A snapshot of every plain entry is read once, and values are looked up in it by key;
            // a key missing from source gives null.
            val prefs = (source.all)
            val targetWriter = target.edit()
            val plainWriter = source.edit()
            migrateKeys.forEach { key ->
                val value = prefs[key]
                val valueType = value?.javaClass?.name
                Logger.debug(
                    PREFS_TAG,
                    Logger.sensitive("found: $key : $value : $valueType")
                )
                // Only Boolean, Int, Float, Long and String values are written; a null value from
                // a missing key writes nothing.
                when (value) {
                    is Boolean -> {
                        targetWriter.putBoolean(
                            key,
                            value
                        )
                    }

                    is Int -> {
                        targetWriter.putInt(key, value)
                    }

                    is Float -> {
                        targetWriter.putFloat(key, value)
                    }

                    is Long -> {
                        targetWriter.putLong(key, value)
                    }

                    is String -> {
                        targetWriter.putString(key, value)
                    }
                }
                // The key is removed from the plain file after the type check, whether or not it
                // was copied.
                plainWriter.remove(key)
            }
            // Clearing the flag in the same commit as the copied values keeps a later call from
            // migrating again.
            targetWriter.putBoolean(MIGRATION_NEEDED_KEY, false)
            // The encrypted file is committed before the plain file drops its keys, so an
            // interruption between the two commits leaves values still in the plain file.
            targetWriter.commit()
            plainWriter.commit()
        }
    }

    fun openEncrypted(
        filename: String,
        migrateKeys: List<String> = listOf()
    ): SharedPreferences {
        // The key names are encrypted with AES256-SIV and the values with AES256-GCM, under a
        // master key that uses the AES256-GCM scheme.
        val authSharedPref =
            EncryptedSharedPreferences.create(
                context,
                filename,
                MasterKey
                    .Builder(context)
                    .setKeyScheme(
                        MasterKey.KeyScheme.AES256_GCM
                    )
                    .build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        migratePreferences(
            authSharedPref,
            getPlainPrefs(filename),
            migrateKeys
        )
        return authSharedPref
    }

    /**
     * Returns the unencrypted, app-private preferences file with the given name; openEncrypted
     * uses the same name for both files.
     */
    fun getPlainPrefs(filename: String): SharedPreferences {
        return context.getSharedPreferences(
            filename,
            Context.MODE_PRIVATE
        )
    }
}
