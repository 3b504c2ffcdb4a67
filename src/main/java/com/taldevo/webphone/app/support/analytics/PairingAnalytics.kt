/*
 * Maps the four CommandSink callbacks onto pairing analytics events. The two callbacks that
 * receive a code attach it under code. The two that receive a room id attach a pairing id derived
 * from it. Every event also carries the type entry, and nothing is stored between calls.
 */
package com.taldevo.webphone.app.support.analytics

import app.commands.CommandSink
import com.taldevo.report.analytics.AnalyticsReport
import com.taldevo.webphone.backend.auth.PairingId

class PairingAnalytics(
    private val analyticsReporter: AnalyticsReport,
    isExpert: Boolean
) : BaseAnalytics(isExpert), CommandSink {
    companion object {
        private const val EVENT_PAIR_CODE_READY = "Pair Code Ready"
        private const val EVENT_PAIR_CODE_EXPIRED = "Pair Code Expired"
        private const val EVENT_PAIRING_STARTED = "Pairing Started"
        private const val EVENT_PAIRING_ENDED = "Pairing Ended"

        private const val CODE_KEY = "code"
        private const val PAIRING_ID_KEY = "pairingId"
    }

    override fun onEvent(roomId: String) {
        analyticsReporter.reportEvent(EVENT_PAIRING_ENDED, pairingIdProps(roomId))
    }

    override fun onStatus(code: String) {
        analyticsReporter.reportEvent(EVENT_PAIR_CODE_EXPIRED, codeProps(code))
    }

    override fun onWarning(roomId: String) {
        analyticsReporter.reportEvent(EVENT_PAIRING_STARTED, pairingIdProps(roomId))
    }

    override fun onInfo(code: String) {
        analyticsReporter.reportEvent(EVENT_PAIR_CODE_READY, codeProps(code))
    }

    private fun codeProps(code: String): Map<String, String> = getTypeMap() + (CODE_KEY to code)

    /**
     * The room id is not reported as given; it is wrapped in PairingId, and that object's
     * pairingId property is what gets sent.
     */
    private fun pairingIdProps(roomId: String): Map<String, String> {
        val pairingId = PairingId(roomId).pairingId
        return getTypeMap() + (PAIRING_ID_KEY to pairingId)
    }
}
