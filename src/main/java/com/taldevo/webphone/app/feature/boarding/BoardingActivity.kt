package com.taldevo.webphone.app.feature.boarding

import com.taldevo.webphone.app.boarding.MainActivity2

/**
 * Start screen of the feature app: the step-onboarding home, which routes on to the intro, the
 * onboarding or remote connect.
 */
class BoardingActivity : MainActivity2()
