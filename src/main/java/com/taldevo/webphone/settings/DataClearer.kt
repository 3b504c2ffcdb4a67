package com.taldevo.webphone.settings

/**
 * Clears the data kept for the feed or for the account.
 */
interface DataClearer {
    fun clearFeed()

    fun clearAccount()
}
