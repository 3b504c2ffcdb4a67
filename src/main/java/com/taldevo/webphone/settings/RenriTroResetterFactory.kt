package com.taldevo.webphone.settings

import android.content.Context
import com.taldevo.webphone.renriTro.RenriTroFactory

object RenriTroResetterFactory {
    /**
     * Wires the feed service, data and analytics from RenriTroFactory into a RenriTroResetter.
     */
    fun createRenriTroReset(context: Context): DataClearer {
        return RenriTroResetter(
            RenriTroFactory.createFeedService(context),
            RenriTroFactory.createFeedData(),
            RenriTroFactory.createAnalytics(context)
        )
    }
}
