package com.taldevo.webphone.renriTro.data.persistance

import com.taldevo.webphone.renriTro.logic.TestConfig

class PersistenceConfig(private val testConfig: TestConfig = TestConfig()) {
    /**
     * The maximum number of items we save in persistence.
     */
    fun getMaxItems(): Int {
        // Fixed at 500, and testConfig does not affect the result.
        return 500
    }

    companion object {
        private const val MAX_ITEMS = 500
    }
}
