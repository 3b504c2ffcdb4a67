/*
 * Single callback invoked, with no arguments, when a rate-us flow reports its result.
 */
package com.taldevo.webphone.rate_us;

public interface RateUsCallback {

    void onRateUsResult();
}
