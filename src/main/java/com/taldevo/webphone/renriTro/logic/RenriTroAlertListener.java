package com.taldevo.webphone.renriTro.logic;

import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.model.alert.AlertView2;

import n5.d_2;

/**
 * Receives the alert's lifecycle, item additions and removals, and count changes for an
 * AlertView2.
 */
public interface RenriTroAlertListener {
    void onShow();

    void setView(@d_2 AlertView2 view);

    void onStart();

    void onItemAdded(@d_2 ShareItem item);

    void onCountChanged(int count);

    void onItemRemoved(@d_2 ShareItem item);

    void onStop();

    void onDismiss();
}
