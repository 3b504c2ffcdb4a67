/*
 * Derives a display name for the connected peer from the HandshakeInfo service held by
 * ServiceManager, and tells a registered listener when that service appears. registerListener
 * stores the listener and adds a ServiceManager observer on the main thread. When HandshakeInfo is
 * added, the observer calls getName and passes the result to onPeerFound.
 */
package com.taldevo.webphone.session

import android.content.Context
import com.hp.quickdrop.R
import com.taldevo.servicemanager.ServiceManager
import com.taldevo.webphone.services.session.HandshakeInfo
import com.taldevo.webphone.utils.launchInMain

class ConnectionPeerNameDataSource(
    private val context: Context
) : PeerDiscovery {

    private var listener: PeerDiscovery.DiscoveryListener? = null

    /**
     * Reacts only when HandshakeInfo is added; other services and all removals are ignored.
     */
    private val serviceObserver = object : ServiceManager.ServiceObserver {
        override fun onServiceAdded(service: Class<*>) {
            launchInMain {
                if (service == HandshakeInfo::class.java) {
                    listener?.onPeerFound(getName())
                }
            }
        }

        override fun onServiceRemoved(service: Class<*>?) {
        }
    }

    override fun unregisterListener() {
        launchInMain {
            ServiceManager.getInstance().removeObserver(serviceObserver)
        }
    }

    override fun stop() {
    }

    /**
     * Returns an empty string until a HandshakeInfo service is registered.
     */
    override fun getName(): String {
        var peerName = ""
        val handshakeInfo = ServiceManager.getInstance().getService(HandshakeInfo::class.java)
        if (handshakeInfo != null) {
            peerName = buildPeerName(handshakeInfo)
        }
        return peerName
    }

    override fun registerListener(listener: PeerDiscovery.DiscoveryListener) {
        launchInMain {
            this@ConnectionPeerNameDataSource.listener = listener
            ServiceManager.getInstance().addObserver(serviceObserver)
        }
    }

    /**
     * Appends the container name, then the connecting word plus the OS name, and skips empty
     * parts. With container X and OS Y the result is X, the word, then Y. If both parts are empty,
     * the default string is used instead.
     */
    private fun buildPeerName(handshakeInfo: HandshakeInfo): String {
        val peerName = StringBuilder()
        if (!handshakeInfo.containerName.isNullOrEmpty()) {
            peerName.append(handshakeInfo.containerName)
        }
        if (!handshakeInfo.osName.isNullOrEmpty()) {
            peerName.append(context.getString(R.string.connect_to_device_container_connecting_word))
            peerName.append(handshakeInfo.osName)
        }
        return peerName.toString().ifEmpty {
            context.getString(R.string.connect_to_device_default)
        }
    }
}
