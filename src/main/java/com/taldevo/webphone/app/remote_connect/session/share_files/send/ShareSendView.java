package com.taldevo.webphone.app.remote_connect.session.share_files.send;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import shareitems.ShareItemHolder;

/**
 * View for sending items. updateCount receives the total item count and the selected count as two
 * separate ints.
 */
public interface ShareSendView extends ScreenView {

    /**
     * Update the progress.
     *
     * @param progress - progress
     */
    void showProgress(int progress);

    /**
     * show share item.
     *
     * @param itemList - list of selected items.
     */
    void showShareItems(@NotNull List<? extends ShareItemHolder> itemList);

    /**
     * update count.
     *
     * @param itemsCount - selected items count
     * @param selectedCount - selected share item count.
     */
    void updateCount(int itemsCount, int selectedCount);
}
