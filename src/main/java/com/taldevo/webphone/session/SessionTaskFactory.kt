/*
 * Builds the session Executable: a PeerNameResetTask given a new DefaultPairingStore and the
 * shared peer-name repository for this context.
 */
package com.taldevo.webphone.session

import android.content.Context
import com.taldevo.webphone.services.pairing.DefaultPairingStore

object SessionTaskFactory {

    fun createSessionTask(context: Context): Executable {
        return PeerNameResetTask(
            DefaultPairingStore(),
            PeerNameRepositoryProvider.createPeerNameRepository(context)
        )
    }
}
