package com.taldevo.webphone.renriTro.data.persistance

import com.taldevo.webphone.renriTro.logic.TestConfig

class PersistenceConfig(private val testConfig: TestConfig = TestConfig()) {
    /**
     * The maximum number of items we save in persistence.
     */
    val maxItems: Int
        get() = testConfig.getIntOrNull(TestConfig.KEY_PERSISTENCE_SHARE_ITEM_LIMIT) ?: MAX_ITEMS

    companion object {
        private const val MAX_ITEMS = 500
    }
}
