package com.taldevo.webphone.app.l.troubleshooting;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle of troubleshooting. attachView supplies the view, and start, stop and release are
 * separate calls.
 */
public interface TroubleshootingPresenter {
    /**
     * Start Troubleshooting action.
     */
    void start();

    /**
     * Stop Troubleshooting action.
     */
    void stop();

    /**
     * Attach the troubleshooting view.
     *
     * @param view - troubleshooting view.
     */
    void attachView(@NotNull TroubleshootingView view);

    /**
     * Release the troubleshooting action.
     */
    void release();
}
