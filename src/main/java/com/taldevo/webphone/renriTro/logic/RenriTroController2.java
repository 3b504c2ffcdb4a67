/*
 * Contract for the feed controller, which a screen binds to and then drives. It covers account
 * changes, refresh, selection, sharing, removal and opening of items, alert dismissal, per-item
 * status updates, and Android lifecycle hooks.
 */
package com.taldevo.webphone.renriTro.logic;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.webphone.applicationServices.NotificationType;

import shareitems.ShareItemHolder;

import com.taldevo.webphone.renriTro.logic.analytics.ShareSource;
import com.taldevo.webphone.renriTro.model.ShareItem;

public interface RenriTroController2 {

    /**
     * A null value is accepted here.
     */
    void setAccount(@Nullable NotificationType data);

    void bindView(@NonNull RenriTroScreen view2);

    void onRefresh();

    void onSelectionChanged(int size);

    /**
     * Shares the given selection and tags the analytics with where the share was started from.
     */
    void shareItems(@NonNull List<? extends ShareItem> selected,
                    @NonNull ShareSource source);

    @NonNull
    ArrayList<ShareItemHolder> getSelectedItems();

    /**
     * Accepts null as well as a list of holders to remove.
     */
    void removeItems(@Nullable List<? extends ShareItemHolder> selected);

    void openAnalyticsEvent(@Nullable String eventId,
                            @NonNull ShareSource source);

    void onItemSelected(@NonNull ShareItem item);

    void onItemClicked(@NonNull ShareItem item);

    void removeItem(@NonNull ShareItem item);

    void openItem(@NonNull ShareItem item);

    void deleteItem(@NonNull ShareItem item);

    void refresh();

    void clearAll();

    void dismissAlert();

    void showMenu(@NonNull ShareItem item);

    void openItemAction(@NonNull ShareItem item);

    /**
     * Sets the status of the item at the given position in the feed.
     */
    void updateItemState(int pos, @NonNull ShareItem.ShareStatus status);

    /**
     * These hooks follow the hosting component's onStart through onDestroy lifecycle calls.
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
