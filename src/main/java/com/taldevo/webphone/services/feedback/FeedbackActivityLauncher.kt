/*
 * Starts FeedbackActivity when notified; FLAG_ACTIVITY_NEW_TASK is needed to start from a
 * non-activity context, and REORDER_TO_FRONT brings an existing instance forward instead of
 * stacking another.
 */
package com.taldevo.webphone.services.feedback

import android.content.Context
import android.content.Intent

class FeedbackActivityLauncher(
    private val context: Context
) : FeedbackDismissListener {
    override fun onDismissed() {
        val feedbackActivity = Intent(context, FeedbackActivity::class.java)
        feedbackActivity.addFlags(
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(feedbackActivity)
    }
}
