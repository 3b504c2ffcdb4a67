package com.taldevo.webphone.app.l.remote_connect.session.session_search;

import com.taldevo.webphone.app.main.base.ui.Presenter;

/**
 * Presenter for scanning for an active session. Start, stop, retry, refresh and cancel are
 * separate calls, and this interface enforces no order between them.
 */
public interface SessionSearchActions extends Presenter {
    /**
     * Start scanning for active session.
     */
    void startScan();

    /**
     * Stop scanning for active session.
     */
    void stopScan();

    /**
     * Retry scanning for active session.
     */
    void retryScan();

    /**
     * Refresh active session.
     */
    void refreshResults();

    /**
     * Cancel scanning for active session.
     */
    void cancelScan();
}
