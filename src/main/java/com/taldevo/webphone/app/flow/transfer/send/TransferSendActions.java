package com.taldevo.webphone.app.flow.transfer.send;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for the send flow. It mixes lifecycle calls (start, stop) with user actions (picking a
 * file from storage, camera or gallery, cancelling, retrying, showing the error reason).
 */
public interface TransferSendActions {

    /**
     * Attach the view.
     *
     * @param view - view component.
     */
    void attachView(@NotNull TransferSendView view);

    /**
     * Start the send actions.
     */
    void start();

    /**
     * Show the reason of the current error.
     */
    void showErrorReason();

    /**
     * Stop the send actions.
     */
    void stop();

    /**
     * Select a file from the gallery.
     */
    void selectFileFromGallery();

    /**
     * Select a file from storage.
     */
    void selectFileFromStorage();

    /**
     * Select a file from the camera.
     */
    void selectFileFromCamera();

    /**
     * Cancel sending the current item.
     */
    void cancelSending();

    /**
     * Retry sending the current item.
     */
    void retrySending();
}
