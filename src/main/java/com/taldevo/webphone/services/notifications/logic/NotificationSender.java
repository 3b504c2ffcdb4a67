package com.taldevo.webphone.services.notifications.logic;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.pairing.PairingDataStore;

/**
 * Judges the backend's answers to pushes sent for the paired PC.
 */
public class NotificationSender {
    private static final String TAG = "NotificationSender";
    private static final int STATUS_UNAUTHORIZED = 401;
    private static final int STATUS_FORBIDDEN = 403;
    private static final int STATUS_TIMEOUT = 408;
    private static final int STATUS_TOO_MANY_REQUESTS = 429;
    private static final int STATUS_SERVER_ERROR = 500;

    private final PairingDataStore pairingStore;

    public NotificationSender(PairingDataStore pairingStore) {
        this.pairingStore = pairingStore;
    }

    /**
     * No answer (code 0), a timeout, throttling and server errors may pass on a later try.
     */
    public boolean isRetryable(int code) {
        return code == 0 || code == STATUS_TIMEOUT || code == STATUS_TOO_MANY_REQUESTS || code >= STATUS_SERVER_ERROR;
    }

    /**
     * The backend refusing this device means the pairing is gone: the device is unpaired and true
     * is returned. Other codes are left to the caller.
     */
    public boolean handleError(int code) {
        if (code == STATUS_UNAUTHORIZED || code == STATUS_FORBIDDEN) {
            Logger.warn(TAG, "handleError: backend refused the device (" + code + "), unpairing");
            pairingStore.setToken(null);
            return true;
        }
        return false;
    }
}
