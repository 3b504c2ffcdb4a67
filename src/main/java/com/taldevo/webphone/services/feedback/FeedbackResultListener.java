package com.taldevo.webphone.services.feedback;

/**
 * Registered through FeedbackController.setResultListener to learn when a session ends.
 */
public interface FeedbackResultListener {

    /**
     * To notify at the end of feedback session
     */
    void onResult();
}
