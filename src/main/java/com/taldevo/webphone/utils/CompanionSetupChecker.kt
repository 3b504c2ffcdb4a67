/*
 * Decides whether companion setup is ready, checking notification access and the companion
 * association only on API 29+ when the app is not in the foreground.
 */
package com.taldevo.webphone.utils

import android.os.Build
import com.taldevo.companion.CompanionDeviceProvider
import com.taldevo.setup.NotificationAccessChecker
import com.taldevo.utils.DisplayHelper

class CompanionSetupChecker(
    private val processUtils: DisplayHelper,
    private val companionDeviceProvider: CompanionDeviceProvider
) {
    fun isReady(): Boolean {
        // Below API 29, or while in the foreground, the result is always true; otherwise a passing
        // access check yields false and a failing one defers to hasAssociation.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !processUtils.isAppInForeground()
        ) {
            if (NotificationAccessChecker.check()) {
                false
            } else {
                companionDeviceProvider.hasAssociation()
            }
        } else {
            true
        }
    }
}
