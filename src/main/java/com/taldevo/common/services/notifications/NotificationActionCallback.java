package com.taldevo.common.services.notifications;

import android.os.RemoteException;

/**
 * Told whether an action on a notification was carried out.
 */
public interface NotificationActionCallback {
    void onResult(boolean success) throws RemoteException;

    /**
     * For callers that can't fail on delivery.
     */
    interface ResultCallback extends NotificationActionCallback {
        @Override
        void onResult(boolean success);
    }

    /**
     * Receives the result under its own name.
     */
    abstract class Listener implements NotificationActionCallback {
        public abstract void onActionResult(boolean result);

        @Override
        public void onResult(boolean success) {
            onActionResult(success);
        }
    }
}
