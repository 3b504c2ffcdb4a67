package com.taldevo.webphone.app.feature.terms;

/**
 * User actions for the terms screen: show, accept and decline.
 */
public interface TermsActions {

    /**
     * Show terms.
     */
    void showTerms();

    /**
     * Accept terms.
     */
    void acceptTerms();

    /**
     * Declined terms.
     */
    void declineTerms();
}
