/*
 * Finishes pairing once the device-registration request returns. On success it refreshes the push
 * token and reports the owner sid. On failure it signs out, sends the exception to Sentry and
 * reports GeneralError. It reads handler, callback and ownerSid directly from the
 * DeviceRegistrationCallback that created it.
 */
package com.taldevo.webphone.pairing;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.DeviceRegistrationResponse;
import com.taldevo.webphone.backend.auth.AuthError;
import com.taldevo.webphone.backend.auth.AuthService;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.setup.SetupCallback;

import java.util.List;
import java.util.Map;

import app.errorreporting.SentryErrorReporter;

class RegistrationResultCallback implements SetupCallback<DeviceRegistrationResponse> {

    final DeviceRegistrationCallback registration;

    RegistrationResultCallback(DeviceRegistrationCallback registration) {
        this.registration = registration;
    }

    @Override
    public void onSuccess(DeviceRegistrationResponse response, int statusCode, Map<String, List<String>> headers) {
        Logger.info("CodeHandler", "device registered successfully");
        PushTokenUpdater.updatePushToken(registration.handler.getContext(), true);
        // The user key passed on is the ownerSid from authenticate, not a value from the
        // registration response.
        registration.callback.onSuccess(registration.ownerSid);
    }

    @Override
    public void onFailure(SignalException ex, int statusCode, Map<String, List<String>> headers) {
        Logger.error("CodeHandler", "failed registering device " + statusCode, ex);
        // This is null if dispose has already run; then only the sign-out is skipped, and the
        // error is still reported.
        AuthService service = registration.handler.getAuthManager();
        if (service != null) {
            service.signOut();
        }
        SentryErrorReporter.getInstance().captureException(ex);
        registration.callback.onError(AuthError.GeneralError);
    }
}
