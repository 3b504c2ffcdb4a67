package com.taldevo.webphone.services.feedback;

/**
 * Read-only check of whether a feedback session is currently running.
 */
public interface FeedbackStatus {

    /**
     * Whether feedback session is active.
     */
    boolean isActive();

}
