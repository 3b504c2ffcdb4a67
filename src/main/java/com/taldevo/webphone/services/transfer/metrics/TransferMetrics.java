/*
 * A final class with no state, only an empty public constructor.
 */
package com.taldevo.webphone.services.transfer.metrics;

public final class TransferMetrics {

    public TransferMetrics() { }
}
