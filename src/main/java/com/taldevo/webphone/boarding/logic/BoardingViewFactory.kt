/*
 * Builds the view for a boarding stage on first request and caches it, so later requests for the
 * same stage return the same instance. Both basic permission stages map to a PermissionView. Every
 * view receives the shared context, and the feature flags and presenter go only to the views whose
 * constructors take them.
 */
package com.taldevo.webphone.boarding.logic

import android.content.Context
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.boarding.view.BaseBoardingView
import com.taldevo.webphone.boarding.view.BatteryOptimizationView
import com.taldevo.webphone.boarding.view.NotificationPermissionView
import com.taldevo.webphone.boarding.view.OpenScanView
import com.taldevo.webphone.boarding.view.PermissionView
import com.taldevo.webphone.boarding.view.SendEmailView
import com.taldevo.webphone.boarding.view.TroubleshootStepsView
import com.taldevo.webphone.boarding.view.WelcomeView
import com.taldevo.webphone.utils.LocaleHelper

/**
 * Creates the view for each boarding stage and caches it for reuse.
 */
class BoardingViewFactory(
    private val context: Context,
    private val featureProvider: FeatureFlags,
    private val boardingController: BoardingContracts.BoardingPresenter
) : BoardingViewFactory2 {
    companion object {
        private const val tag = "boarding"
    }

    /**
     * Keyed per stage, so the two basic permission stages each get their own PermissionView
     * instance rather than sharing one.
     */
    private val viewCache = HashMap<BoardingStageStore.BoardingStage, BaseBoardingView>()

    override fun createView(stage: BoardingStageStore.BoardingStage): BaseBoardingView {
        var view = viewCache[stage]

        if (view == null) {
            // Runs only on a cache miss; a stage not listed here yields null.
            view = when (stage) {
                BoardingStageStore.BoardingStage.WELCOME -> WelcomeView(
                    context,
                    boardingController,
                    LocaleHelper()
                )
                BoardingStageStore.BoardingStage.PERMISSIONS_BASIC_REASON,
                BoardingStageStore.BoardingStage.PERMISSIONS_BASIC ->
                    PermissionView(context, featureProvider, boardingController)
                BoardingStageStore.BoardingStage.PERMISSIONS_NOTIFICATIONS ->
                    NotificationPermissionView(context, boardingController)
                BoardingStageStore.BoardingStage.PERMISSIONS_BATTERY_OPTIMIZATION ->
                    BatteryOptimizationView(context)
                BoardingStageStore.BoardingStage.SCAN -> OpenScanView(
                    context,
                    featureProvider,
                    boardingController
                )
                BoardingStageStore.BoardingStage.TROUBLESHOOTING_STEPS -> TroubleshootStepsView(
                    context,
                    boardingController
                )
                BoardingStageStore.BoardingStage.TROUBLESHOOTING_SEND_EMAIL -> SendEmailView(
                    context,
                    boardingController
                )
                else -> null
            }
        }

        // Re-storing a cached view changes nothing, and since only a non-null view is stored, an
        // unlisted stage is looked up again on every call.
        if (view != null) {
            viewCache[stage] = view
        }
        // For an unlisted stage view is still null here, so the !! throws a NullPointerException
        // to the caller.
        return view!!
    }
}
