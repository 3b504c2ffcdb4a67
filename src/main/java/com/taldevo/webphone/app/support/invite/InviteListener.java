package com.taldevo.webphone.app.support.invite;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Listener interface for the invite events
 */
public interface InviteListener {
    /**
     * Dismiss the view
     */
    void onDismiss();

    /**
     * Link was clicked
     * @param uri link clicked
     */
    void onInviteLink(@NotNull Uri uri);

    /**
     * Request to retry
     */
    void onRetry();

    /**
     * Bind a view to the invite presenter
     * @param view view to bind
     */
    void bindView(@NotNull InviteView view);
}
