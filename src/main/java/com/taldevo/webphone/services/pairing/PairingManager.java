/*
 * Declares pairing checks and a listener registry; listeners receive a single boolean whenever the
 * pairing state is reported.
 */
package com.taldevo.webphone.services.pairing;

public interface PairingManager {
    interface PairingStateListener {
        void onPairingStateChanged(boolean isOnline);
    }

    void setFirstPairFlag(boolean pair);

    void checkPairing();

    void notifyListeners(boolean isPaired);

    void removeListener(PairingStateListener listener);

    void addListener(PairingStateListener listener);
}
