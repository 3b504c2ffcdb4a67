/*
 * Step presenter that holds a navigator and an analytics report, and keeps the page view passed to
 * setPageListener when that view is a step view.
 */
package onboarding

import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PageView

class OnboardingStepPresenter(
    override var navigator: OnboardingController,
    analyticsReport: AnalyticsReport,
    ) : OnboardingStepController {

    override var analyticsReport: AnalyticsReport = analyticsReport
    private var stepView: OnboardingStepView2? = null

    override fun setPageListener(view: PageView) {
        // A view that is not an OnboardingStepView2 is stored as null, replacing any earlier view.
        stepView = view as? OnboardingStepView2
    }

}
