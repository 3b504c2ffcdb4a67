/*
 * Gives the pending-reminder delay from the test preference, or three hours (10,800,000 ms) when
 * the preference is unset.
 */
package com.taldevo.webphone.renriTro.logic

import java.util.concurrent.TimeUnit

class FeedPendingReminderConfig(
    private val testConfig: TestConfig = TestConfig()
) {
    companion object {
        private val DELAY_MILLIS = TimeUnit.HOURS.toMillis(3)
    }

    val delayMillis: Long
        get() = testConfig.getLongOrNull(TestConfig.KEY_FEED_PENDING_REMINDER_DELAY) ?: DELAY_MILLIS
}
