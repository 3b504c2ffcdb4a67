package com.taldevo.webphone.app.l.troubleshooting.connection;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for connection troubleshooting. showCode takes a non-null code string, and attachView
 * takes a ConnectionView.
 */
public interface TroubleshootingConnectionPresenter {
    /**
     * Trouble Shoot the connection.
     */
    void startConnection();

    /**
     * Stop Trouble Shoot the connection.
     */
    void stopConnection();

    /**
     * Show the connection code.
     *
     * @param code - connection code.
     */
    void showCode(@NotNull String code);

    /**
     * Attach the troubleshooting connection view.
     */
    void attachView(@NotNull ConnectionView view);
}
