/*
 * Contract between the notification-permission onboarding page's controller, which either requests
 * the permission or skips, and its view, which can show loading.
 */
package com.taldevo.webphone.app.presentation.boarding.onboarding.notification

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.app.boarding.onboarding.PageView

interface NotificationOnboarding {

    interface NotificationController : OnboardingPage {
        fun requestPermission()
        fun skip()
    }

    interface NotificationView : PageView {
        fun showLoading()
    }
}
