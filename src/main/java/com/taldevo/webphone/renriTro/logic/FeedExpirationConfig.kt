/*
 * Supplies the feed item expiration settings: a timeout that a test preference can override, and
 * an on/off switch read from the feature flags.
 */
package com.taldevo.webphone.renriTro.logic

import com.taldevo.webphone.applicationFeatures.FeatureFlags
import java.util.concurrent.TimeUnit

class FeedExpirationConfig(
    private val featureProvider: FeatureFlags,
    private val testConfig: TestConfig = TestConfig()
) {
    companion object {
        private val EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(3)
    }

    /**
     * The test-config value is used when it is set. Otherwise the value is three days, which is
     * 259,200,000 ms.
     */
    val expirationMillis: Long
        get() = testConfig.getLongOrNull(TestConfig.KEY_EXPIRATION_FEED_ITEM_TIMEOUT) ?: EXPIRATION_MILLIS

    val isExpirationEnabled: Boolean
        get() = featureProvider.isExpirationShareItemEnabled()
}
