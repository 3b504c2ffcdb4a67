/*
 * Display contract for the feed screen: items, counts and selection, loading and empty states,
 * warnings, progress and errors. It extends the alert view contract.
 */
package com.taldevo.webphone.renriTro.logic;

import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.model.alert.AlertView2;

import java.util.ArrayList;
import java.util.List;

import shareitems.ShareItemHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RenriTroScreen extends AlertView2 {

    /**
     * A null error status is accepted.
     */
    void showError(@Nullable ErrorMapper.ErrorStatus error);

    void showItem(@NonNull ShareItem item);

    /**
     * The clear flag says whether the current items are replaced rather than extended.
     */
    void appendItems(@NonNull ArrayList<ShareItemHolder> items, boolean clear);

    void onRefreshComplete();

    void onSelectionChanged(int selectedItemsSize);

    void showItems(@NonNull List<? extends ShareItem> items);

    /**
     * Refreshes one item's row. The flag is passed through unchanged.
     */
    void updateItem(@NonNull ShareItem item, boolean b);

    void setCount(int count);

    void setSelectedCount(int count);

    void scrollToTop();

    void setEmptyState(boolean state);

    void showEmptyView();

    void showLoading();

    void hideLoading();

    /**
     * Shows warnings built from the given list of strings.
     */
    void showWarnings(@NonNull List<String> fileItems);

    void setProgress(int progress);
}
