/*
 * Decides whether the rate-us screen can be shown now and, if so, starts it on the main thread
 * through the dismiss listener. isActive answers true when a launch was set off and false when the
 * feature is off or no route to show it is available.
 */
package com.taldevo.webphone.services.feedback

import android.content.Context
import android.os.Build
import com.taldevo.common.services.notifications.view.OverlayView
import com.taldevo.companion.CompanionDeviceProvider
import com.taldevo.log.Logger
import com.taldevo.utils.DisplayHelper
import com.taldevo.utils.ServiceRestrictionUtils
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.utils.launchInMain

class FeedbackHandler(
    private val context: Context,
    private val rateUsLauncher: FeedbackDismissListener,
    private val companionDeviceProvider: CompanionDeviceProvider,
    private val featureProvider: FeatureFlags,
    private val processUtils: DisplayHelper
) : FeedbackStatus {

    companion object {
        const val TAG = "FeedbackHandler"
    }

    override fun isActive(): Boolean {
        if (!featureProvider.isRateUsEnabled()) {
            Logger.i(TAG, "Rate us feature is disabled.")
            return false
        }
        val isInForeground = processUtils.isInForeground()
        val isLinked = companionDeviceProvider.isCompanionLinked()
        Logger.i(
            TAG,
            "show dialog isInForeground: $isInForeground and companion linked:$isLinked"
        )

        // Direct start is used when the app is in the foreground, or when a companion is linked on
        // Android below 10 (Q), where background activity starts are not yet restricted; e.g.
        // linked and in background on SDK 28 takes this branch, while SDK 29 falls through to the
        // overlay check.
        if (isInForeground || (isLinked && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
            launchInMain {
                rateUsLauncher.onDismissed()
            }
            return true
        }

        return if (ServiceRestrictionUtils.canDrawOverlays(context)) {
            Logger.i(TAG, "try to show feedback dialog with overlay")
            launchInMain {
                OverlayView(context) {
                    rateUsLauncher.onDismissed()
                    Logger.i(TAG, "showed show feedback with overlay")
                }.show()
            }

            true
        } else {
            false
        }
    }
}
