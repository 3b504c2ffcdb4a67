package com.taldevo.webphone.app.feature.terms;

import org.jetbrains.annotations.NotNull;

/**
 * Terms dialog. It receives its presenter through setPresenter, while TermsPresenter.attachDialog
 * links the other way.
 */
public interface TermsDialog {
    /**
     * show terms.
     */
    void show();

    /**
     * dismiss the terms.
     */
    void dismiss();

    /**
     * Set the presenter for terms.
     */
    void setPresenter(@NotNull TermsPresenter presenter);
}
