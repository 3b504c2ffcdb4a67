package com.taldevo.webphone.app.remote_connect;

import com.taldevo.webphone.renriTro.model.ShareItem;

/**
 * View for the remote connect flow. It moves between screens through navigateTo with a
 * RemoteConnectStep and reports session state through isSessionActive.
 */
public interface RemoteConnectView {
    /**
     * show the intro screen
     */
    void showIntro();

    /**
     * show session info
     *
     * @param shareItem shared item to display
     */
    void showSessionInfo(@org.jetbrains.annotations.NotNull ShareItem shareItem);

    /**
     * navigate to a wanted step
     *
     * @param step step to navigate to
     */
    void navigateTo(@org.jetbrains.annotations.NotNull RemoteConnectStep step);

    /**
     * show progress
     */
    void showProgress();

    /**
     * hide progress
     */
    void hideProgress();

    /**
     * show the share files screen
     */
    void showShareFiles();

    /**
     * show connect error
     */
    void showConnectError();

    /**
     * enum for steps in remote connect
     */
    enum RemoteConnectStep {
        /**
         * Steps that navigateTo can move the remote connect flow to.
         */
        INTRO,
        PHONE_INPUT,
        SMS_CONFIRM,
        DONE, CONTACTS, SESSION_SEARCH, SESSION_MANAGE
    }

    /**
     * get if session is active
     */
    boolean isSessionActive();
}
