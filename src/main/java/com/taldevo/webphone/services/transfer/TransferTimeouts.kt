package com.taldevo.webphone.services.transfer

import com.taldevo.webphone.renriTro.logic.TestConfig
import java.util.concurrent.TimeUnit

internal class TransferTimeouts(private val testConfig: TestConfig = TestConfig()) {
    companion object {
        /**
         * 180 s = 180000 ms; the max below is 10 s longer.
         */
        private val defaultTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(180)
        private val maxTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(190)
    }

    fun getMaxTimeoutMillis(): Long {
        return maxTimeoutMillis
    }

    fun getDefaultTimeoutMillis(): Long {
        return defaultTimeoutMillis
    }
}
