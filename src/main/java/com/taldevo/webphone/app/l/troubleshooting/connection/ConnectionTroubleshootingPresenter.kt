/*
 * Presenter for the connection troubleshooting screen: it holds the attached view, reports
 * analytics events and delegates link copying to SettingsIntentLauncher. attachView must come
 * first for stopConnection to have a view to finish, and startConnection drops it.
 */
package com.taldevo.webphone.app.l.troubleshooting.connection

import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.l.troubleshooting.SettingsIntentLauncher

class ConnectionTroubleshootingPresenter(
    private val analyticsReport: AnalyticsReport,
    private val scanMode: Boolean,
    private val intentLauncher: SettingsIntentLauncher
) : TroubleshootingConnectionPresenter {

    private var view: ConnectionView? = null

    override fun startConnection() {
        view = null
    }

    override fun stopConnection() {
        view?.finish()
    }

    override fun showCode(link: String) {
        // The copy intent starts before the share event is sent, so if startActivity throws, no
        // event is logged.
        intentLauncher.copyCode(link)
        analyticsReport.sendEvent(AnalyticsEvent.ConnectTroubleshootingShareTapped)
    }

    override fun attachView(view: ConnectionView) {
        this.view = view
        // True gives "scan" and false gives "button", logged on every attach.
        val source = if (scanMode) "scan" else "button"
        analyticsReport.sendEvent(AnalyticsEvent.ConnectTroubleshootingOpen, mapOf("source" to source))
    }
}
