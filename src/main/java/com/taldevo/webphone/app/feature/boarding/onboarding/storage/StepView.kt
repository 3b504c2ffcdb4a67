/*
 * Marker view type that the storage step's presenter and view cast to.
 */
package com.taldevo.webphone.app.feature.boarding.onboarding.storage

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface StepView : PageView
