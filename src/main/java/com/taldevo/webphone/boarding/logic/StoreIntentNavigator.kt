/*
 * Launches the store intent through the injected StoreIntentLauncher when boarding reports
 * completion.
 */
package com.taldevo.webphone.boarding.logic

import store.StoreIntentLauncher

internal class StoreIntentNavigator(private val storeIntentLauncher: StoreIntentLauncher) : BoardingCallback {
    override fun onComplete() {
        storeIntentLauncher.launch()
    }
}
