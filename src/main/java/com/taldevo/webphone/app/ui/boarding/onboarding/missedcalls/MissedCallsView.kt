package com.taldevo.webphone.app.ui.boarding.onboarding.missedcalls

import com.taldevo.webphone.app.boarding.onboarding.PageView

/**
 * Marker view type for the missed-calls page, adding nothing to PageView.
 */
interface MissedCallsView : PageView
