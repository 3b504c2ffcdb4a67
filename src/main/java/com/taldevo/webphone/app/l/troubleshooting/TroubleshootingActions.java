package com.taldevo.webphone.app.l.troubleshooting;

import org.jetbrains.annotations.NotNull;

/**
 * User actions on the troubleshooting screen. copyCode takes the non-null code string to copy.
 */
public interface TroubleshootingActions {

    /**
     * Run the troubleshoot action.
     */
    void runCheck();

    /**
     * Retry the troubleshoot action.
     */
    void retryCheck();

    /**
     * Open the logs.
     */
    void openLogs();

    /**
     * Copy the troubleshoot code.
     *
     * @param code - troubleshoot code
     */
    void copyCode(@NotNull String code);

    /**
     * Send the troubleshoot action.
     */
    void sendReport();
}
