package com.taldevo.webphone.renriTro.logic;

import java.util.ArrayList;
import java.util.List;

import n5.d_2;
import n5.e_2;

import com.taldevo.webphone.applicationServices.NotificationType;

import shareitems.ShareItemHolder;

import com.taldevo.webphone.renriTro.logic.analytics.ShareSource;
import com.taldevo.webphone.renriTro.model.ShareItem;

/**
 * The feed controller, driven by the screen's lifecycle calls from onStart to onDestroy and by
 * item gestures forwarded from the presenter.
 */
public interface RenriTroController2 {

    void setAccount(@e_2 NotificationType data);

    void bindView(@d_2 RenriTroScreen view2);

    void onRefresh();

    void onSelectionChanged(int size);

    void shareItems(@d_2 List<? extends ShareItem> selected,
                    @d_2 ShareSource source);

    @d_2
    ArrayList<ShareItemHolder> getSelectedItems();

    void removeItems(@e_2 List<? extends ShareItemHolder> selected);

    void openAnalyticsEvent(@e_2 String eventId,
                            @d_2 ShareSource source);

    void onItemSelected(@d_2 ShareItem item);

    void onItemClicked(@d_2 ShareItem item);

    void removeItem(@d_2 ShareItem item);

    void openItem(@d_2 ShareItem item);

    void deleteItem(@d_2 ShareItem item);

    void refresh();

    void clearAll();

    void dismissAlert();

    void showMenu(@d_2 ShareItem item);

    void openItemAction(@d_2 ShareItem item);

    void updateItemState(int pos, @d_2 ShareItem.ShareStatus status);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
