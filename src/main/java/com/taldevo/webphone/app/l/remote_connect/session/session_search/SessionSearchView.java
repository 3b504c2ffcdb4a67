package com.taldevo.webphone.app.l.remote_connect.session.session_search;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

import app.contacts.ContactInfo;
import org.jetbrains.annotations.NotNull;

/**
 * View for the session search. setScanning reports the scanning state separately from
 * showSearching and showDevice.
 */
public interface SessionSearchView extends ScreenView {
    /**
     * Show Searching message
     */
    void showSearching();

    /**
     * Show active session info
     *
     * @param device - active session info
     */
    void showDevice(@NotNull ContactInfo device);

    /**
     * Set scanning state
     *
     * @param isScanning - state of Scanning
     */
    void setScanning(boolean isScanning);

}
