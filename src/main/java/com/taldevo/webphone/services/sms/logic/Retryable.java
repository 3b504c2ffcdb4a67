/*
 * A single action that re-attempts some work; SmsMmsRetryJob implements it.
 */
package com.taldevo.webphone.services.sms.logic;

public interface Retryable {
    void retry();
}
