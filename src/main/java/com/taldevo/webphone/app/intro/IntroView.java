package com.taldevo.webphone.app.intro;

import org.jetbrains.annotations.NotNull;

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
    void setPresenter(@NotNull IntroPresenter presenter);

    /**
     * Close the intro screen.
     */
    void finish();
}
