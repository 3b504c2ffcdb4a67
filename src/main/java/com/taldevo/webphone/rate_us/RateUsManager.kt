package com.taldevo.webphone.rate_us

import com.taldevo.log.Logger
import noop.NoOpRateUsHandler

/**
 * Holds the rate-us presenter of the feed. Rating is asked for by the PC (the feedback service),
 * so the feed's presenter shows nothing.
 */
object RateUsManager {
    private const val TAG = "RateUsManager"

    private val presenter: RateUsPresenter = NoOpRateUsHandler()

    fun getRateUs(): RateUsPresenter = presenter

    fun getPresenter(): RateUsPresenter = presenter

    fun getInstance(): RateUsManager = this

    fun onTransferCompleted(transferId: String) {
        Logger.debug(TAG, "transfer completed: $transferId")
    }
}
