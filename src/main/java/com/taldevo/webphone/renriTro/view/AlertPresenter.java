/*
 * Tracks the type of the last alert handed to AlertView2 and forwards show or hide requests to it;
 * refresh rebuilds that type's alert and sends it with visible false.
 */
package com.taldevo.webphone.renriTro.view;

import android.view.View;

import com.taldevo.webphone.renriTro.model.alert.Alert;
import com.taldevo.webphone.renriTro.model.alert.AlertModel;

public class AlertPresenter {
    private AlertView2 alertView;
    private AlertModel.AlertType currentAlertId;

    public AlertPresenter(View view) {
        this.alertView = new AlertView2(view);
    }

    public void refresh() {
        if (currentAlertId != null) {
            update(AlertModel.createAlert(currentAlertId), false);
        }
    }

    public void update(Alert alert, boolean visible) {
        // A hide for a type other than the current one is dropped, so it cannot clear a newer
        // alert.
        if (!visible && currentAlertId != alert.getType()) {
            return;
        }
        alertView.showAlert(alert, visible);
        currentAlertId = alert.getType();
    }
}
