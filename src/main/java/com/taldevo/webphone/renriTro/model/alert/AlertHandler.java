package com.taldevo.webphone.renriTro.model.alert;

/**
 * Raises feed alerts from anywhere in the app to the one listener that shows them.
 */
public interface AlertHandler {
    void showAlert(AlertModel.AlertType alertType);

    void addListener(AlertListener listener);

    void clear();

    interface AlertListener {
        void showAlert(AlertModel.AlertType alertType);
    }
}
