/*
 * Drives the final onboarding page by delegating to the navigator. isFinishLater reports whether
 * the navigator can go back. finish hides the progress indicator before resetting the flow.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.finish

import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView

class FinishPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
) : FinishContract.FinishController {
    override fun isFinishLater(): Boolean = navigator.canGoBack()

    override fun finish() {
        navigator.setProgressVisible(false)
        navigator.reset()
    }

    /**
     * Set by setPageListener; the cast throws if it is given anything other than a FinishView.
     */
    private var view: FinishContract.FinishView? = null
    override fun setPageListener(view: PageView) {
        this.view = view as FinishContract.FinishView
    }
}
