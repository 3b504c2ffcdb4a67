/*
 * Routes a pairing code either to the inherited URI handling or to a direct auxiliary-session
 * connect. Codes that end in "=" followed by two four-character alphanumeric groups take the
 * inherited path. Any other code is parsed as a URI, and its last path segment and "mode" query
 * parameter go to the session controller.
 */
package com.taldevo.webphone.pairing;

import android.content.Context;
import android.net.Uri;

import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.SessionController;
import com.taldevo.webphone.backend.auth.AuthError;

import java.util.regex.Pattern;

public class AuxCodeHandler extends UriCodeHandler {

    private static final String LOG_TAG = "AuxCodeHandler";
    /**
     * Matches the whole string: any prefix, then "=", then four letters or digits, a hyphen and
     * four more. For example "...?t=Ab12-Cd34" matches, while a five-character group fails.
     */
    public static final Pattern AUX_CODE_PATTERN = Pattern.compile(".*=[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$");
    private SessionController serviceLauncher;

    public AuxCodeHandler(
            Context context,
            PairingUriProcessor webRTCPairingUriProcessor,
            SessionController serviceLauncher
    ) {
        super(context, webRTCPairingUriProcessor);
        this.serviceLauncher = serviceLauncher;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void handleCode(String code, PairingCodeHandler.ResultCallback callback) {
        if (AUX_CODE_PATTERN.matcher(code).matches()) {
            Logger.info(LOG_TAG, "handle code with old handler");
            super.handleCode(code, callback);
        } else {
            Logger.info(LOG_TAG, "handle code with new handler");

            Uri uri = Uri.parse(code);

            String mode;
            String session_id;
            try {
                // getLastPathSegment gives null for an empty path, and getQueryParameter gives
                // null when "mode" is absent; either null goes on to connectAuxSession as it is.
                session_id = uri.getLastPathSegment();
                mode = uri.getQueryParameter("mode");
            } catch (UnsupportedOperationException e) {
                Logger.error(LOG_TAG, "Can't get query parameter from opaque Uri", e);
                callback.onError(AuthError.GeneralError);
                return;
            }

            // onCodeParsed comes only after both values are read, so an opaque URI produces just
            // the error.
            callback.onCodeParsed();

            serviceLauncher.connectAuxSession(session_id, mode);
            // On this path no token is fetched, and success is reported with an empty key as soon
            // as the connect call returns.
            callback.onSuccess("");
        }
    }
}
