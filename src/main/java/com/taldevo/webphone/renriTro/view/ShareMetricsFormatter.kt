/*
 * Offers describe, which takes a transfer speed snapshot and a share state and returns a String;
 * the body shown ignores both arguments.
 */
package com.taldevo.webphone.renriTro.view

import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.renriTro.model.ShareItem

class ShareMetricsFormatter {
    fun describe(metrics: TransferSpeedTracker.TransferSpeedSnapshot, state: ShareItem.ShareStatus.State): String {
        return ""
    }
}
