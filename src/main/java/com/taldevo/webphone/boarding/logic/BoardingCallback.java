/*
 * Declares a single completion callback, onComplete, with no arguments and no result.
 */
package com.taldevo.webphone.boarding.logic;

public interface BoardingCallback {
    void onComplete();
}
