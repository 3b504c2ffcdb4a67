/*
 * Adds nothing to PageView; the battery controller casts its page to this type.
 */
package com.taldevo.webphone.app.boarding.onboarding.backgroundservice.battery

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface BatteryOptimizationViewContract : PageView
