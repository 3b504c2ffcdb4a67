package com.taldevo.webphone.app.l.remote_connect.session.session_manage;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

import java.util.List;

import app.contacts.ContactInfo;
import org.jetbrains.annotations.NotNull;
import shareitems.ShareItemHolder;

/**
 * Screen view for the session. smsSupport and shareWindowFlag are ints, unlike the boolean flags
 * beside them. showItems accepts a list of any ShareItemHolder subtype.
 */
public interface SessionManageView extends ScreenView {

    /**
     * Show progress.
     *
     * @param progress - progress
     */
    void showProgress(int progress);

    /**
     * Set device to connected.
     *
     * @param hasPhone - connection flag.
     */
    void setConnected(boolean hasPhone);

    /**
     * Update the Call and sms status.
     *
     * @param callSupport - if call is supported
     * @param smsSupport - sms support
     */
    void updateStatus(boolean callSupport, int smsSupport);

    /**
     * Show session info
     *
     * @param sessionName - session info
     */
    void showSession(@NotNull ContactInfo sessionName);

    /**
     * show items on the screen
     *
     * @param items - list of items
     * @param shareWindowFlag - is window available flag
     */
    void showItems(@NotNull List<? extends ShareItemHolder> items, int shareWindowFlag);
}
