/*
 * Picks the peer-name source. When DeviceUtils.isFlow is true, the live handshake name is wrapped
 * with pairing-store persistence; otherwise the live source is used alone. The result goes through
 * PeerNameRepository.getOrCreate, so only the first call's choice takes effect.
 */
package com.taldevo.webphone.session

import android.content.Context
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.utils.DeviceUtils

object PeerNameRepositoryProvider {

    fun createPeerNameRepository(context: Context): PeerNameRepository {
        val connectionNameDataSource = ConnectionPeerNameDataSource(context)
        val peerNameDataSource = if (DeviceUtils.isFlow) {
            val pairConfig = DefaultPairingStore()
            PairedPeerNameDataSource(connectionNameDataSource, pairConfig)
        } else {
            connectionNameDataSource
        }
        return PeerNameRepository.getOrCreate(peerNameDataSource)
    }
}
