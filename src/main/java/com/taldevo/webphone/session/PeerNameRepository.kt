/*
 * Process-wide facade over a single PeerDiscovery source that forwards name lookups and listener
 * calls unchanged; clearPeerName maps to the source's stop.
 */
package com.taldevo.webphone.session

class PeerNameRepository private constructor(private val dataSource: PeerDiscovery) {

    fun clearPeerName() {
        dataSource.stop()
    }

    fun getPeerName(): String {
        return dataSource.getName()
    }

    fun registerListener(listener: PeerDiscovery.DiscoveryListener) {
        dataSource.registerListener(listener)
    }

    fun unregisterListener() {
        dataSource.unregisterListener()
    }

    companion object {
        private var INSTANCE: PeerNameRepository? = null

        /**
         * Double-checked creation: the first call's data source wins, and later calls return that
         * same instance and ignore their argument.
         */
        fun getOrCreate(peerNameDataSource: PeerDiscovery): PeerNameRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PeerNameRepository(peerNameDataSource).also {
                    INSTANCE = it
                }
            }
        }

        const val TAG = "PeerNameRepository"
    }
}
