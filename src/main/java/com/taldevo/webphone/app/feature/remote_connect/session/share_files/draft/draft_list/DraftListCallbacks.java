package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list;

import androidx.recyclerview.widget.RecyclerView;
import org.jetbrains.annotations.NotNull;

/**
 * Click callback for the draft list. It passes the clicked row's item, its position and its
 * ViewHolder together.
 */
public interface DraftListCallbacks {
    /**
     * Invoked when a draft item is clicked.
     *
     * @param draftItem - selected draft item
     * @param position - selected draft position
     * @param destination - holder of selected draft item
     */
    void bind(@NotNull DraftItem draftItem, int position, @NotNull RecyclerView.ViewHolder destination);

    /**
     * Separate listener for selecting one draft. It carries only the item, with no position or
     * holder.
     */
    interface DraftItemListener {
        /**
         * Invoked when a single draft is selected.
         *
         * @param item - selected draft
         */
        void onDraftSelected(@NotNull DraftItem item);
    }
}
