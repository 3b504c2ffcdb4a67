/*
 * Supplies the transfer timeouts in milliseconds: a default of 180 seconds (180000 ms) and a
 * maximum of 190 seconds (190000 ms), each the same on every read.
 */
package com.taldevo.webphone.services.transfer

import com.taldevo.webphone.renriTro.logic.TestConfig
import java.util.concurrent.TimeUnit

class TransferTimeouts(private val testConfig: TestConfig = TestConfig()) {
    companion object {
        private val DEFAULT_TIMEOUT_MILLIS: Long = TimeUnit.SECONDS.toMillis(180)
        private val MAX_TIMEOUT_MILLIS: Long = TimeUnit.SECONDS.toMillis(190)
    }

    val maxTimeoutMillis: Long
        get() = MAX_TIMEOUT_MILLIS

    val defaultTimeoutMillis: Long
        get() = DEFAULT_TIMEOUT_MILLIS
}
