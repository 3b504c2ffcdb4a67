package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files;

import app.dialog2.Presenter;

/**
 * Dialog presenter for an incoming file transfer. Its two actions are the user's answers to the
 * request: cancel or accept.
 */
public interface ReceiveFilesActions extends Presenter {
    /**
     * Cancel the file transfer.
     */
    void cancelTransfer();

    /**
     * Accept the file transfer.
     */
    void acceptTransfer();
}
