/*
 * Shows a permission intent through the activity-based fgRequest when
 * CompanionSetupChecker.isReady is true, and through bgRequest otherwise. hideAll hides both,
 * since the shown one is not recorded.
 */
package com.taldevo.webphone.permissions.request

import android.content.Intent
import com.taldevo.webphone.utils.CompanionSetupChecker

class PermissionRequestDispatcher(
    private val bgRequest: PermissionRequestView,
    private val fgRequest: PermissionRequestView,
    private val foregroundActionUtils: CompanionSetupChecker
) {
    /**
     * Hide both requests
     */
    fun hideAll() {
        fgRequest.hide()
        bgRequest.hide()
    }

    fun launch(intent: Intent) {
        if (foregroundActionUtils.isReady()) {
            fgRequest.showIntent(intent)
        } else {
            bgRequest.showIntent(intent)
        }
    }
}
