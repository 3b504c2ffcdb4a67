package com.taldevo.webphone.app.l.troubleshooting;

/**
 * Troubleshooting view with three states: loading, error and result. showResult takes no data.
 */
public interface TroubleshootingView {
    /**
     * Show loading view.
     */
    void showLoading();

    /**
     * Show error view.
     */
    void showError();

    /**
     * Show result view.
     */
    void showResult();
}
