/*
 * Presenter for the notification-access troubleshooting screen: it picks which layout the attached
 * view shows, forwards button actions to the settings launcher, and logs one analytics step when
 * start() is called. The resolution field starts as "Aborted" and changes only if stop() runs
 * before start(), so the logged value depends on call order.
 */
package com.taldevo.webphone.app.l.troubleshooting

import com.taldevo.report.analytics.Analytics

class NotificationAccessController(
    private val analyticsReporter: Analytics,
    private val intentLauncher: TroubleshootingActions,
    private val inOnboarding: Boolean
) : TroubleshootingPresenter {

    private var view: TroubleshootingView? = null
    private var resolution: String = "Aborted"

    override fun start() {
        view = null
        analyticsReporter.logStep(
            "Notif access permission step",
            mapOf(
                "in onboarding" to inOnboarding.toString(),
                "resolution" to resolution
            )
        )
    }

    override fun stop() {
        resolution = "shown notif access screen"
        intentLauncher.retryCheck()
    }

    override fun attachView(view: TroubleshootingView) {
        this.view = view
        if (inOnboarding) {
            view.showLoading()
        } else {
            view.showResult()
        }
    }

    override fun release() {
        intentLauncher.runCheck()
        // The view is null before attachView and after start(), so showError is skipped then.
        view?.showError()
    }
}
