/*
 * Common contract for pairing handlers: handleCode starts pairing and reports progress through
 * ResultCallback, dispose releases resources, and getType tells the accepted input kind.
 */
package com.taldevo.webphone.pairing;

import com.taldevo.webphone.backend.auth.AuthError;

public interface PairingCodeHandler {
    void handleCode(String code, ResultCallback callback);

    void dispose();

    ConnectCodeType getType();

    interface ResultCallback {
        void onSuccess(String userKey);

        void onError(AuthError code);

        void onUserCode(String code);

        void onWebAppUpdateRequired();

        void onUnsupportedCode();

        void onCodeParsed();
    }
}
