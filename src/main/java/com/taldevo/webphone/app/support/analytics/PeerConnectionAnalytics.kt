/*
 * Records peer connection analytics from ControlListener callbacks. reset marks a new connection
 * by clearing the last reported types and stamping the time. setProperty reports each new
 * local/remote type pair once. disconnect reports the seconds elapsed since the stamp. All three
 * share the fields below, so within one connection reset is expected to come first.
 */
package com.taldevo.webphone.app.support.analytics

import app.commands.ControlListener
import com.taldevo.report.analytics.AnalyticsReport

class PeerConnectionAnalytics(
    private val analyticsReporter: AnalyticsReport,
    isExpert: Boolean
) : BaseAnalytics(isExpert),
    ControlListener {
    companion object {
        private const val EVENT_PEER_CONNECTED = "Peer Connected"
        private const val EVENT_PEER_DISCONNECTED = "Peer Disconnected"
        private const val EVENT_PEER_CONNECTION_TYPE = "Peer Connection Type"

        private const val LOCAL_TYPE_KEY = "localType"
        private const val REMOTE_TYPE_KEY = "remoteType"
        private const val DURATION_KEY = "duration"
    }

    private var localType: String? = null
    private var remoteType: String? = null
    private var connectedAt: Long = 0

    // ControlListener
    override fun setProperty(local: String, remote: String) {
        // reset nulls both fields, so the first pair after a reconnect is reported even if it
        // matches the pair from the previous connection.
        if (local == localType && remote == remoteType) { // prevent duplicate
            return
        }
        localType = local
        remoteType = remote
        val typeProps = hashMapOf(
            LOCAL_TYPE_KEY to local,
            REMOTE_TYPE_KEY to remote
        )
        val props = getTypeMap() + typeProps
        analyticsReporter.reportEvent(EVENT_PEER_CONNECTION_TYPE, props)
    }

    override fun reset() {
        // clear selected
        localType = null
        remoteType = null

        connectedAt = System.currentTimeMillis()
        analyticsReporter.reportEvent(EVENT_PEER_CONNECTED, getTypeMap())
    }

    override fun disconnect() {
        // Whole seconds, truncated: connecting at 10,000 ms and disconnecting at 72,500 ms gives
        // 62.
        val duration = (System.currentTimeMillis() - connectedAt) / 1000
        connectedAt = 0

        val props = getTypeMap() + hashMapOf(DURATION_KEY to duration.toString())
        analyticsReporter.reportEvent(EVENT_PEER_DISCONNECTED, props)
    }

    override fun select(error: String) {
        // nop
    }
}
