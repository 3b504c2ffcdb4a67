package com.taldevo.webphone.app.intro;

import org.jetbrains.annotations.NotNull;

/**
 * intro screen presenter
 */
public interface IntroPresenter {

    /**
     * called when the next button is clicked
     */
    void onNext();

    /**
     * called when the cancel button is clicked
     */
    void onCancel();

    /**
     * called when the view is started
     */
    void showSignupFailed();

    /**
     * tick the terms checkbox
     */
    void checkTermsBox();

    /**
     * set the continue button's enabled state
     */
    void setContinueEnabled(boolean enabled);

    /**
     * called when the user clicks the back button
     */
    void onBack();

    /**
     * attach the View
     *
     * @param view the View we are attaching
     */
    void attachView(@NotNull IntroView view);
}
