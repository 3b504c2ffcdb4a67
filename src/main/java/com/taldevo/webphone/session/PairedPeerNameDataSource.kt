/*
 * Wraps ConnectionPeerNameDataSource to add persistence. Listener registration passes straight
 * through, while getName stores each non-empty live name in the pairing store and otherwise
 * returns the store's pairingCode.
 */
package com.taldevo.webphone.session

import com.taldevo.webphone.services.pairing.DefaultPairingStore

class PairedPeerNameDataSource(
    private val connectionPeerNameDataSource: ConnectionPeerNameDataSource,
    private val pairConfig: DefaultPairingStore
) : PeerDiscovery {

    override fun unregisterListener() {
        connectionPeerNameDataSource.unregisterListener()
    }

    override fun registerListener(listener: PeerDiscovery.DiscoveryListener) {
        connectionPeerNameDataSource.registerListener(listener)
    }

    /**
     * Writes an empty device name to the store rather than stopping the wrapped source.
     */
    override fun stop() {
        pairConfig.setDeviceName("")
    }

    override fun getName(): String {
        // Store the connected peer's name, or fall back to the stored value
        var name = connectionPeerNameDataSource.getName()
        if (name.isNotEmpty()) {
            pairConfig.setDeviceName(name)
        } else {
            name = pairConfig.pairingCode
        }
        return name
    }
}
