package com.taldevo.webphone.app.support.navigation;

/**
 * Listener interface for the navigation view
 */
public interface NavigationListener {
    /**
     * Back button clicked
     */
    void onBack();

    /**
     * home button clicked
     */
    void onHome();

    /**
     * next button clicked
     */
    void onNext();
}
