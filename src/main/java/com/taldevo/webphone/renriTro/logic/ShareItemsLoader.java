/*
 * Asynchronous contract for preparing share items and delivering the result through a listener.
 */
package com.taldevo.webphone.renriTro.logic;

import java.util.List;

import com.taldevo.webphone.renriTro.model.ShareItem;

import androidx.annotation.NonNull;

public interface ShareItemsLoader {
    interface ItemsLoadedListener {
        /**
         * The clear flag tells the receiver whether to replace its current items.
         */
        void onItemsLoaded(@NonNull List<? extends ShareItem> items, boolean clear);
    }

    void loadItems(@NonNull List<? extends ShareItem> items,
                   @NonNull ItemsLoadedListener listener);
}
