/*
 * Builds an EventSink that forwards every string it receives to the Sentry reporter singleton as a
 * captured message.
 */
package com.taldevo.webphone.reporting

import app.errorreporting.SentryErrorReporter
import app.events.EventSink

object ErrorReportingSink {

    fun createErrorSink(): EventSink {
        return EventSink { err ->
            logError(err)
        }
    }
    private fun logError(err: String) {
        val reporter = SentryErrorReporter.getInstance()
        reporter.captureMessage(err)
    }
}
