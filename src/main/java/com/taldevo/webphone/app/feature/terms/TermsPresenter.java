package com.taldevo.webphone.app.feature.terms;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for terms. attachDialog hands it the non-null dialog, separately from start, loadTerms
 * and release.
 */
public interface TermsPresenter {

    /**
     * On loading terms.
     */
    void loadTerms();

    /**
     * On start presenter.
     */
    void start();

    /**
     * Release the terms.
     */
    void release();

    /**
     * Attach terms dialog.
     *
     * @param dialog - terms dialog
     */
    void attachDialog(@NotNull TermsDialog dialog);
}
