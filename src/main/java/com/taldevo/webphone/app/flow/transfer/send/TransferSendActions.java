package com.taldevo.webphone.app.flow.transfer.send;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for the send flow. It mixes lifecycle calls (start, pause, resume, stop, finish) with
 * user actions (cancel, retry, back press).
 */
public interface TransferSendActions {

    /**
     * Attach the view.
     *
     * @param view - view component.
     */
    void attachView(@NotNull TransferSendView view);

    /**
     * Start the send actions.
     */
    void start();

    /**
     * Pause the send actions.
     */
    void pause();

    /**
     * Stop the send actions.
     */
    void stop();

    /**
     * Finish the send actions.
     */
    void finish();

    /**
     * Cancel the send actions.
     */
    void cancel();

    /**
     * Resume the send actions.
     */
    void resume();

    /**
     * Retry the send actions.
     */
    void retry();

    /**
     * Handle back press.
     */
    void onBackPressed();
}
