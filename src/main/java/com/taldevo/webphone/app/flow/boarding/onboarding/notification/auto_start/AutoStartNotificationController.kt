/*
 * Declares the actions that an onboarding page's controls trigger: skip, request notification or
 * auto-start permission, and complete notification permission.
 */
package com.taldevo.webphone.app.flow.boarding.onboarding.notification.auto_start

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

internal interface AutoStartNotificationController : OnboardingPage {
    fun skip()
    fun requestNotificationPermission()
    fun requestAutoStartPermission()
    fun completeNotificationPermission()
}
