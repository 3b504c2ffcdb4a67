/*
 * Pairs from a scanned link. The URI processor extracts a short user code from the link, and that
 * code then starts the inherited device-code flow. The handler always reports QR_CODE as its type.
 */
package com.taldevo.webphone.pairing;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.backend.auth.AuthError;

public class MultiAccountCodeHandler extends BaseCodeHandler {
    private static final String LOG_TAG = "MultiAccountCodeHandler";
    private Context context;
    private PairingUriProcessor uriProcessor;
    public MultiAccountCodeHandler(
            Context context,
            PairingUriProcessor webRTCPairingUriProcessor
    ) {
        super(context, ConnectCodeType.QR_CODE);
        this.context = context;
        this.uriProcessor = webRTCPairingUriProcessor;
    }

    @Override
    public void handleCode(String code, ResultCallback callback) {
        Logger.info(LOG_TAG, "handleCode " + code);
        String userCode = uriProcessor.extractUserCode(context, code);
        // A link with no token or no short room id ends in a general error, and onCodeParsed is
        // never sent.
        if (userCode == null) {
            callback.onError(AuthError.GeneralError);
        } else {
            // onCodeParsed comes before initAuthService, so the caller learns the code was
            // accepted before any network step runs.
            callback.onCodeParsed();
            initAuthService(userCode, callback);
        }
    }

}
