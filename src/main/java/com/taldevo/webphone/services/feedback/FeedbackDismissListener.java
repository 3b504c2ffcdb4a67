package com.taldevo.webphone.services.feedback;

/**
 * Reports only that the session was dismissed, separately from FeedbackResultListener.
 */
public interface FeedbackDismissListener {

    /**
     * Notifies that the feedback session was dismissed.
     */
    void onDismissed();
}
