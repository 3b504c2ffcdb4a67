package com.taldevo.webphone.app.boarding.view.action;

/**
 * callback to manage user interaction in the view
 */
public interface ActionCallback {

    /**
     * Called to dismiss the view in response to user interaction.
     */
    void dismiss();
}
