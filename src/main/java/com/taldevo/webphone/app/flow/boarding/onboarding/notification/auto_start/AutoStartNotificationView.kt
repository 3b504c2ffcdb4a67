/*
 * Page view whose allow button the controller can enable on demand.
 */
package com.taldevo.webphone.app.flow.boarding.onboarding.notification.auto_start

import com.taldevo.webphone.app.boarding.onboarding.PageView

internal interface AutoStartNotificationView : PageView {
    fun enableAllowButton()
}
