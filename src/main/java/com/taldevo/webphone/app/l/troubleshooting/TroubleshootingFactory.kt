/*
 * Builds presenters for the troubleshooting screens, each with its own SettingsIntentLauncher
 * bound to the given context.
 */
package com.taldevo.webphone.app.l.troubleshooting

import android.content.Context
import analytics.AnalyticsProvider
import com.taldevo.setup.NotificationAccessChecker
import com.taldevo.webphone.app.l.troubleshooting.connection.ConnectionTroubleshootingPresenter
import com.taldevo.webphone.app.l.troubleshooting.connection.TroubleshootingConnectionPresenter

object TroubleshootingFactory {

    /**
     * Uses getAnalyticsReport, the AnalyticsReport type the connection presenter takes; isScanMode
     * only sets the logged "source" value.
     */
    fun createConnectionController(context: Context, isScanMode: Boolean): TroubleshootingConnectionPresenter =
        ConnectionTroubleshootingPresenter(
            AnalyticsProvider.getAnalyticsReport(context),
            isScanMode,
            SettingsIntentLauncher(context)
        )

    /**
     * Onboarding state is read once here, so it stays fixed for the presenter's lifetime.
     */
    fun createNotificationController(context: Context): TroubleshootingPresenter =
        NotificationAccessController(
            AnalyticsProvider.getAnalytics(context),
            SettingsIntentLauncher(context),
            NotificationAccessChecker.isInOnboarding(context)
        )
}
