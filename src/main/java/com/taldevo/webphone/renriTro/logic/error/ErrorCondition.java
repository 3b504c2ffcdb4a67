package com.taldevo.webphone.renriTro.logic.error;

/**
 * Lets an error condition say whether it can be recovered from.
 */
public interface ErrorCondition {
    /**
     * returns true if the error is something that can be recovered
     */
    boolean isRecoverable();
}
