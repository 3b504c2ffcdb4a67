package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft;

import com.taldevo.webphone.app.main.base.ui.Presenter;
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftItem;
import org.jetbrains.annotations.NotNull;

/**
 * Presenter for drafts. renameDraft and openDraft take non-null arguments, while saveDraft and
 * discardDraft take none.
 */
public interface ShareDraftActions extends Presenter {
    /**
     * Save new draft.
     */
    void saveDraft();

    /**
     * Discard existing draft.
     */
    void discardDraft();

    /**
     * Rename existing draft.
     *
     * @param name - new name of draft
     */
    void renameDraft(@NotNull String name);

    /**
     * Open draft item
     *
     * @param draftItem - item to select and open.
     */
    void openDraft(@NotNull DraftItem draftItem);
}
