package com.taldevo.webphone.app.support.invite;

import org.jetbrains.annotations.NotNull;

import profile.InviteError;

/**
 * Interface for an invite view
 */
public interface InviteView {
    /**
     * Show QR code
     */
    void showQrCode();

    /**
     * Set enabled state of the share button
     * @param enabled true to enable the share button, false to disable
     */
    void setShareEnabled(boolean enabled);

    /**
     * Show a loading progress indication
     */
    void showProgress();

    /**
     * Hide the loading progress indication
     */
    void hideProgress();

    /**
     * Show error on UI
     * @param error error to show
     */
    void showError(@NotNull InviteError error);

    /**
     * Set if the progress bar should be visible
     * @param visible true to make the progress visible, false to hide
     */
    void setLoadingVisible(boolean visible);
}
