package com.taldevo.webphone.app.intro;

import n5.d_2;

/**
 * interface to support logic that works with an intro screen.
 */
public interface IntroView {
    /**
     * show the intro screen
     */
    void showWelcome();

    /**
     * show loading to the user
     */
    void showLoading();

    /**
     * hide loading from the user
     */
    void hideLoading();

    /**
     * show error to the user
     */
    void showError();

    /**
     * Attach the presenter that handles this view's user actions.
     */
    void setPresenter(@d_2 IntroPresenter presenter);

    /**
     * Close the intro screen.
     */
    void finish();
}
