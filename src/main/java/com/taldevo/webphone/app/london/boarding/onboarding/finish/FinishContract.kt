/*
 * Groups the finish page's view and controller types; the controller tells the view which subtitle
 * to show and ends the onboarding flow.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.finish

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.app.boarding.onboarding.PageView

class FinishContract {
    interface FinishView : PageView

    interface FinishController : OnboardingPage {
        fun isFinishLater(): Boolean
        fun finish()
    }
}
