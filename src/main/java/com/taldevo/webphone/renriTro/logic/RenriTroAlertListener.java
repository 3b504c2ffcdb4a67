/*
 * Callback contract for the feed's alert and selection UI: retry, show or clear alerts, item press
 * and selection events, and a count display.
 */
package com.taldevo.webphone.renriTro.logic;

import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.model.alert.AlertView2;

import androidx.annotation.NonNull;

public interface RenriTroAlertListener {
    void onRetry();

    void showAlert(@NonNull AlertView2 view);

    void clearAlerts();

    void onItemLongPressed(@NonNull ShareItem item);

    void showCount(int count);

    void onItemSelected(@NonNull ShareItem item);

    void hideAlert();

    void dismiss();
}
