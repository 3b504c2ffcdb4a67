/*
 * Resets RenriTro state for settings. Clearing the account cancels every item that the submission
 * controller reports as active. Clearing the feed does the same first, then empties the share item
 * repository and notifies analytics.
 */
package com.taldevo.webphone.settings

import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.SubmissionController
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroReporter

class RenriTroResetter(
    private val submissionController: SubmissionController,
    private val shareItemRepository: ShareItemRepository,
    private val renriTroAnalyticsReporter: RenriTroReporter
) : DataClearer {

    override fun clearFeed() {
        clearAccount()
        shareItemRepository.clearAll()
        renriTroAnalyticsReporter.onFeedCleared()
    }

    override fun clearAccount() {
        val activeItemIds = submissionController.getActiveItems()
        // An empty list skips the cancel call entirely.
        if (activeItemIds.isNotEmpty()) {
            submissionController.cancelItems(activeItemIds)
        }
    }
}
