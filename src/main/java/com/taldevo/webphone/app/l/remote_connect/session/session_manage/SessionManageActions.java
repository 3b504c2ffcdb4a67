package com.taldevo.webphone.app.l.remote_connect.session.session_manage;

import com.taldevo.webphone.app.main.base.ui.Presenter;
import com.taldevo.webphone.renriTro.model.ShareItem;
import org.jetbrains.annotations.NotNull;

/**
 * Presenter for the session screen. Each method is a user action, and shareItem takes a non-null
 * item.
 */
public interface SessionManageActions extends Presenter {
    /**
     * Share item
     *
     * @param item - share item
     */
    void shareItem(@NotNull ShareItem item);

    /**
     * Disconnect session
     */
    void disconnect();

    /**
     * Open search.
     */
    void openSearch();

    /**
     * Open files.
     */
    void openFiles();

    /**
     * Show QR code
     */
    void showQrCode();
}
