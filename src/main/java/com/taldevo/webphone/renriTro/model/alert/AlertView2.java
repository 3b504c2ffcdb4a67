package com.taldevo.webphone.renriTro.model.alert;

/**
 * Receives alert requests by type; the screen decides how each one is shown.
 */
public interface AlertView2 {
    void showAlert(AlertModel.AlertType alertType);

    void hideAlert(AlertModel.AlertType alertType);

    void displayAlert(AlertModel.AlertType alertType);

    void dismissAlert(AlertModel.AlertType alertType);

    void showAlertNow(AlertModel.AlertType alertType);
}
