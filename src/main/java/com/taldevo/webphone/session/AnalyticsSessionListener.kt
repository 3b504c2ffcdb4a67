/*
 * Implements ControlListener with empty bodies, so disconnect, select, setProperty and reset calls
 * have no effect here.
 */
package com.taldevo.webphone.session

import com.taldevo.report.analytics.Analytics
import app.commands.ControlListener

class AnalyticsSessionListener(private val analyticsReporter: Analytics) : ControlListener {
    override fun disconnect() {
    }

    override fun select(error: String) {
    }

    override fun setProperty(local: String, remote: String) {
    }

    override fun reset() {
    }
}
