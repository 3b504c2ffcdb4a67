/*
 * Turns mirroring-screen UI callbacks into analytics events sent through the AnalyticsReport. Each
 * callback maps to one fixed event name, and every event carries the type entry from getTypeMap.
 * The three toggle callbacks also add an isEnabled entry holding the new state as text. No state
 * is kept between calls, so callbacks may arrive in any order.
 */
package com.taldevo.webphone.app.support.analytics

import com.taldevo.report.analytics.AnalyticsReport

class MirroringAnalytics(
    private val analyticsReporter: AnalyticsReport,
    isExpert: Boolean
) : BaseAnalytics(isExpert),
    AnalyticsListener {
    companion object {
        private const val EVENT_CALL_HANGUP = "Call Hangup"
        private const val EVENT_CAMERA_SWITCH = "Camera Switch"
        private const val EVENT_CAMERA_TOGGLE = "Camera Toggle"
        private const val EVENT_MICROPHONE_TOGGLE = "Microphone Toggle"
        private const val EVENT_SPEAKER_TOGGLE = "Speaker Toggle"
        private const val EVENT_STOP_MIRRORING = "Stop Mirroring"
        private const val EVENT_EXPAND_REMOTE_OVERLAY = "Expand Remote Overlay View"
        private const val EVENT_ACCEPT_MIRRORING = "Accept Mirroring"
        private const val EVENT_REJECT_MIRRORING = "Reject Mirroring"

        private const val ENABLED_KEY = "isEnabled"
    }

    override fun onAcceptMirroring() {
        report(EVENT_ACCEPT_MIRRORING)
    }

    override fun onCallHangup() {
        report(EVENT_CALL_HANGUP)
    }

    override fun onCameraSwitch() {
        report(EVENT_CAMERA_SWITCH)
    }

    override fun onCameraToggle(enabled: Boolean) {
        analyticsReporter.reportEvent(EVENT_CAMERA_TOGGLE, enabledProps(enabled))
    }

    override fun onExpandRemoteOverlay() {
        report(EVENT_EXPAND_REMOTE_OVERLAY)
    }

    override fun onMicrophoneToggle(enabled: Boolean) {
        analyticsReporter.reportEvent(EVENT_MICROPHONE_TOGGLE, enabledProps(enabled))
    }

    override fun onRejectMirroring() {
        report(EVENT_REJECT_MIRRORING)
    }

    override fun onSpeakerToggle(enabled: Boolean) {
        analyticsReporter.reportEvent(EVENT_SPEAKER_TOGGLE, enabledProps(enabled))
    }

    override fun onStopMirroring() {
        report(EVENT_STOP_MIRRORING)
    }

    /**
     * Merges the type map with isEnabled; for example, an expert turning the camera off gives
     * {type=expert, isEnabled=false}. The + builds a new read-only map and leaves getTypeMap's
     * result untouched.
     */
    private fun enabledProps(enabled: Boolean) = getTypeMap() + (ENABLED_KEY to enabled.toString())

    /**
     * Used by every callback that has no flag, so those events send only the type entry.
     */
    private fun report(name: String) {
        analyticsReporter.reportEvent(name, getTypeMap())
    }
}
