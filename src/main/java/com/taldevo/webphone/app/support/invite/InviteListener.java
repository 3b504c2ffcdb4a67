package com.taldevo.webphone.app.support.invite;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Listener interface for the invite events
 */
public interface InviteListener {
    /**
     * Invite link the screen was opened with
     * @param uri invite link
     */
    void onUrl(@NotNull Uri uri);

    /**
     * The user accepted the invite
     */
    void approveClicked();

    /**
     * The user rejected the invite
     */
    void denyClicked();

    /**
     * Bind a view to the invite presenter
     * @param view view to bind
     */
    void bindView(@NotNull InviteView view);
}
