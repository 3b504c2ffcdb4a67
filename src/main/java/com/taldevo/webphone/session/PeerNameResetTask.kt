/*
 * Executable that clears the repository's peer name, then the pairing store's token, and always
 * reports success by returning true.
 */
package com.taldevo.webphone.session

import com.taldevo.webphone.services.pairing.DefaultPairingStore

class PeerNameResetTask(
    private val pairConfig: DefaultPairingStore,
    private val peerNameRepository: PeerNameRepository
) : Executable {

    override fun execute(): Boolean {
        peerNameRepository.clearPeerName()
        pairConfig.setToken(null)
        return true
    }
}
