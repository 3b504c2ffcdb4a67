/*
 * Keeps app settings as key/value rows in a Room database. Each getter reads a row by key, and
 * each setter inserts one. Building the provider opens the database and then, in init, moves a
 * legacy pairing client id and peer name from AppPreferences into it. Main-thread queries are
 * allowed, so every call blocks whichever thread makes it.
 */
package com.taldevo.webphone.config

import android.content.Context
import androidx.room.Room
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences

/**
 * provide access to configuration
 */
class ConfigProvider(private val context: Context) {

    /**
     * If the schema version changes and no migration exists, fallbackToDestructiveMigration wipes
     * the stored config. allowMainThreadQueries lets these synchronous getters run on the UI
     * thread.
     */
    private val dao = Room.databaseBuilder(context, ConfigDatabase::class.java, "com.taldevo.config")
        .fallbackToDestructiveMigration()
        .allowMainThreadQueries()
        .build()
        .configDao()

    fun getSignalUrl(): String? = dao[KEY_SIGNAL_URL]?.value

    fun setSignalUrl(signalUrl: String) {
        dao.insert(ConfigEntity(configKey = KEY_SIGNAL_URL, value = signalUrl))
    }

    fun getIdpUrl(): String? = dao[KEY_IDP_URL]?.value

    fun setIdpUrl(idplUrl: String) {
        dao.insert(ConfigEntity(configKey = KEY_IDP_URL, value = idplUrl))
    }

    fun getPairingClientId(): String? = dao[KEY_PAIRING_CLIENT_ID]?.value

    /**
     * The parameter is nullable, so a null can be stored. getPairingClientId then returns null,
     * the same as when no row exists.
     */
    fun setPairingClientId(pairingClientId: String?) {
        dao.insert(ConfigEntity(configKey = KEY_PAIRING_CLIENT_ID, value = pairingClientId))
    }

    /**
     * Unlike the URL getters, a missing row or a null value gives an empty string, not null.
     */
    fun getPeerName(): String = dao[KEY_PEER_NAME]?.value ?: ""

    fun setPeerName(peerName: String) {
        dao.insert(ConfigEntity(configKey = KEY_PEER_NAME, value = peerName))
    }

    /**
     * A separate value from peerName; returns an empty string when none is stored.
     */
    fun getPeerName2(): String = dao[KEY_PEER_NAME_2]?.value ?: ""

    fun setPeerName2(peerName2: String) {
        dao.insert(ConfigEntity(configKey = KEY_PEER_NAME_2, value = peerName2))
    }

    fun getPhoneUrl(): String? = dao[KEY_PHONE_URL]?.value

    fun setPhoneUrl(phoneUrl: String) {
        dao.insert(ConfigEntity(configKey = KEY_PHONE_URL, value = phoneUrl))
    }

    companion object {
        private const val TAG = "ConfigProvider"
        private const val KEY_SIGNAL_URL = "signalUrl"
        private const val KEY_IDP_URL = "idpUrl"
        private const val KEY_PAIRING_CLIENT_ID = "pairingClientId"
        private const val KEY_PEER_NAME = "peerName"
        private const val KEY_PEER_NAME_2 = "peerName2"
        private const val KEY_PHONE_URL = "phoneUrl"
    }

    /**
     * Initializers run in declaration order, so dao is already built here. Moving this block above
     * dao would touch an uninitialized property.
     */
    init {
        migrateLegacyPairing()
    }

    private fun migrateLegacyPairing() {
        val legacyId = AppPreferences.getPairingClientId(context)
        // Runs only when a legacy id exists and the database has none. Once the legacy id is
        // cleared below, later constructions skip this.
        if (legacyId != null && getPairingClientId() == null) {
            Logger.info(TAG, "migrating pairing of ${Logger.mask(AppPreferences.getPairingClientId(context))}")
            setPairingClientId(legacyId)
            val legacyPeerName = AppPreferences.getPeerName(this.context)
            this.setPeerName(legacyPeerName)
            // The legacy values are cleared only after they are copied, so a pairing is never lost
            // in between.
            AppPreferences.setPairingClientId(context, null)
            AppPreferences.setPeerName(context, "")
        }
    }
}
