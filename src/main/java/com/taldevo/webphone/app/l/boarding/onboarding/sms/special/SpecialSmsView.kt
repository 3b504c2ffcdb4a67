/*
 * Marker view type that the special-SMS controller casts its page view to.
 */
package com.taldevo.webphone.app.l.boarding.onboarding.sms.special

import com.taldevo.webphone.app.boarding.onboarding.PageView

internal interface SpecialSmsView : PageView
