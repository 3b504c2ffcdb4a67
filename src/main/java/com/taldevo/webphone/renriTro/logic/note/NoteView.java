package com.taldevo.webphone.renriTro.logic.note;

import com.taldevo.webphone.renriTro.model.ShareItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Screen side of note editing, driven by a NoteController. The edited text comes back through
 * getText, and showTitle accepts null.
 */
public interface NoteView {

    /**
     * Show note record item
     * @param text original note text
     */
    void showNote(@NonNull String text, boolean urlDetected);

    /**
     * Show feed item
     */
    void showFeedItem(@NonNull ShareItem item);

    /**
     * Clear note view
     */
    void showEmptyState();

    /**
     * Get note text updated by user
     */
    @NonNull
    String getText();

    /**
     * Show title
     */
    void showTitle(@Nullable String text);

    /**
     * Show/hide progress view.
     */
    void setProgressVisible(boolean visible);

    void setLoading(boolean loading);

    void setSendEnabled(boolean enabled);
}
