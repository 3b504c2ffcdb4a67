/*
 * Marks the camera view as an onboarding PageView, adding no members.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.camera

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface CameraViewContract : PageView
