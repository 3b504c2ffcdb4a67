/*
 * Marker type for the contacts page view; the presenter casts its PageView to it.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.contact

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface ContactViewContract : PageView
