package com.taldevo.webphone.renriTro.logic.note;

import com.taldevo.webphone.renriTro.model.ShareItem;

import n5.d_2;
import n5.e_2;

/**
 * Screen side of note editing, driven by a NoteController. The edited text comes back through
 * getText, and showTitle accepts null.
 */
public interface NoteView {

    /**
     * Show note record item
     * @param text original note text
     */
    void showNote(@d_2 String text, boolean urlDetected);

    /**
     * Show feed item
     */
    void showFeedItem(@d_2 ShareItem item);

    /**
     * Clear note view
     */
    void showEmptyState();

    /**
     * Get note text updated by user
     */
    @d_2
    String getText();

    /**
     * Show title
     */
    void showTitle(@e_2 String text);

    /**
     * Show/hide progress view.
     */
    void setProgressVisible(boolean visible);

    void setLoading(boolean loading);

    void setSendEnabled(boolean enabled);
}
