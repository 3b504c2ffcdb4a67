package com.taldevo.webphone.app.boarding.view.action;

/**
 * callback to manage user interaction in the view
 */
public interface ActionCallback {

    /**
     * Called when the user clicks retry.
     */
    void onRetryClicked();
}
