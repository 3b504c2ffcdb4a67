package com.taldevo.webphone.renriTro.logic;

import java.util.List;

import com.taldevo.webphone.renriTro.model.ShareItem;

import n5.d_2;

/**
 * Results come back through the listener rather than as a return value, together with a clear
 * flag.
 */
public interface ShareItemsLoader {
    interface ItemsLoadedListener {
        void onItemsLoaded(@d_2 List<? extends ShareItem> items, boolean clear);
    }

    void loadItems(@d_2 List<? extends ShareItem> items,
                   @d_2 ItemsLoadedListener listener);
}
