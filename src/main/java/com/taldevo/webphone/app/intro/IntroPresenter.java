package com.taldevo.webphone.app.intro;

import n5.d_2;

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
    void onStart();

    /**
     * called when the view moved out of focus
     */
    void onPause2();

    /**
     * set IntroPresenter enable state
     */
    void setEnabled2(boolean enabled);

    /**
     * called when the user clicks the back button
     */
    void onBack();

    /**
     * attach the View
     *
     * @param view the View we are attaching
     */
    void attachView(@d_2 IntroView view);
}
