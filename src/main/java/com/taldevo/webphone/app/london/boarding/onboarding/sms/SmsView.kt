/*
 * Marker page view that SmsOnboardingController requires its listener to be.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.sms

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface SmsView : PageView
