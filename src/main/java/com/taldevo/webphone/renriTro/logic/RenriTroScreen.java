package com.taldevo.webphone.renriTro.logic;

import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.model.alert.AlertView2;

import java.util.ArrayList;
import java.util.List;

import shareitems.ShareItemHolder;

import n5.d_2;
import n5.e_2;

/**
 * The feed screen is also the alert view, so a single object receives both feed updates and alert
 * updates.
 */
public interface RenriTroScreen extends AlertView2 {

    void showError(@e_2 ErrorMapper.ErrorStatus error);

    void showItem(@d_2 ShareItem item);

    void appendItems(@d_2 ArrayList<ShareItemHolder> items, boolean clear);

    void onRefreshComplete();

    void onSelectionChanged(int selectedItemsSize);

    void showItems(@d_2 List<? extends ShareItem> items);

    void updateItem(@d_2 ShareItem item, boolean b);

    void setCount(int count);

    void setSelectedCount(int count);

    void scrollToTop();

    void setEmptyState(boolean state);

    void showEmptyView();

    void showLoading();

    void hideLoading();

    void showWarnings(@d_2 List<String> fileItems);

    void setProgress(int progress);
}
