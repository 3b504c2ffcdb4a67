package com.taldevo.webphone.app.ui.boarding.onboarding.bluetooth.discovery

import com.taldevo.webphone.app.boarding.onboarding.PageView

/**
 * View contract of the Bluetooth discovery onboarding page.
 */
interface OnboardingStepView2 : PageView
