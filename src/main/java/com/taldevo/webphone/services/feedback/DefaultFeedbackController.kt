/*
 * Maps rate-us dialog choices onto logging, analytics and the store: the host registers through
 * setResultListener, which calls its onResult at once so it can show the dialog, and each button
 * then lands in cancelRate, laterRate or openRate.
 */
package com.taldevo.webphone.services.feedback

import android.content.Context
import com.taldevo.log.Logger
import com.taldevo.webphone.rate_us.RateUsContextListener
import store.StoreIntentLauncher

/**
 * Turns dialog choices into analytics events. Only openRate launches the store.
 */
class DefaultFeedbackController(
    private val storeIntentLauncher: StoreIntentLauncher,
    private val analytics: RateUsContextListener,
) : FeedbackController {

    companion object {
        const val TAG = "FeedbackController"
    }

    /**
     * Host held from setResultListener until dismiss clears it, so a finished activity is not kept
     * referenced here.
     */
    private var view: FeedbackResultListener? = null

    override fun setResultListener(view: FeedbackResultListener) {
        this.view = view
        view.onResult()
    }

    override fun cancelRate(context: Context) {
        Logger.i(TAG, "cancelRate")
        analytics.onRateUsDismissed(context)
    }

    override fun dismiss() {
        this.view = null
    }

    override fun openRate(context: Context) {
        Logger.i(TAG, "openRate")
        analytics.onRateUsShown(context)
        storeIntentLauncher.launch()
    }

    override fun laterRate(context: Context) {
        Logger.i(TAG, "laterRate")
        analytics.onRateUsDismissed(context)
    }
}
