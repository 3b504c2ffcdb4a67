/*
 * Outcome of a transfer, which can carry a failure reason and an info text.
 */
package com.taldevo.webphone.services.transfer;

public enum TransferResult {
    Completed(""),
    Failed(""),
    Canceled("");

    public enum FailureReason {
        INSUFFICIENT_STORAGE
    }

    private FailureReason failureReason;
    private String info;

    TransferResult(String info) {
        this.info = info;
    }

    public FailureReason getFailureReason() {
        return failureReason;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Sets the field on the enum constant itself and returns it, so the reason stays on that
     * constant for every later use until it is set again.
     */
    public TransferResult withFailureReason(FailureReason reason) {
        this.failureReason = reason;
        return this;
    }

    public TransferResult withInfo(String info) {
        this.info = info;
        return this;
    }
}
