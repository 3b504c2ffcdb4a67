package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft;

import com.taldevo.webphone.app.main.base.ui.ScreenView;
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftItem;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * View for the draft list. showEmpty covers the empty case, and the single showOptions flag
 * applies to every item passed to showDrafts.
 */
public interface ShareDraftView extends ScreenView {
    /**
     * Mark draft item as removed.
     *
     * @param draftItem - item to delete
     */
    void removeDraft(@NotNull DraftItem draftItem);

    /**
     * show empty drafts list.
     */
    void showEmpty();

    /**
     * Show list of drafts for user.
     *
     * @param drafts - list of drafts
     * @param showOptions - option for draft items.
     */
    void showDrafts(@NotNull List<DraftItem> drafts, boolean showOptions);
}
