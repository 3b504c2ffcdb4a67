package com.taldevo.webphone.renriTro.model.alert;

/**
 * Process-wide AlertHandler. Alerts raised while no listener is set are dropped.
 */
public class AlertManager implements AlertHandler {
    private static AlertManager instance;

    private AlertListener listener;

    private AlertManager() {
    }

    public static synchronized AlertManager getInstance() {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    @Override
    public synchronized void showAlert(AlertModel.AlertType alertType) {
        if (listener != null) {
            listener.showAlert(alertType);
        }
    }

    @Override
    public synchronized void addListener(AlertListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void clear() {
        listener = null;
    }
}
