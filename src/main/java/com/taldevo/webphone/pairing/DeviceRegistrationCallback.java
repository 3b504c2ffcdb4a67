/*
 * Handles the outcome of one pairing-status poll. Success registers this device with OS "Android"
 * and a generated name, cancel polls again after one second through the handler, and an error
 * passes straight to the caller. The fields carry state from BaseCodeHandler into the next poll or
 * into RegistrationResultCallback, which reads them directly.
 */
package com.taldevo.webphone.pairing;

import com.taldevo.webphone.backend.auth.AuthError;
import com.taldevo.webphone.backend.auth.AuthService;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.webphone.session.DeviceNameProvider;

/**
 * Callback for listening to the authorization service result.
 */
class DeviceRegistrationCallback implements AuthService.AuthListener {

    final BaseCodeHandler handler;
    final PairingCodeHandler.ResultCallback callback;
    final String ownerSid;
    final String deviceCode;
    final String accountId;

    DeviceRegistrationCallback(BaseCodeHandler handler, PairingCodeHandler.ResultCallback callback, String ownerSid, String deviceCode, String accountId) {
        this.handler = handler;
        this.callback = callback;
        this.ownerSid = ownerSid;
        this.deviceCode = deviceCode;
        this.accountId = accountId;
    }

    @Override
    public void onSuccess() {
        SignalApi.registerDevice(
                this.handler.getContext(),
                new RegisterDeviceRequest()
                        .withOs("Android")
                        .withName(new DeviceNameProvider().getName()),
                new RegistrationResultCallback(this));
    }

    @Override
    public void onCancel() {
        // No counter is kept, so polling repeats each second until success, an error or executor
        // shutdown stops it.
        handler.schedulePolling(deviceCode, accountId, ownerSid, callback, 1);
    }

    @Override
    public void onError(AuthError error) {
        callback.onError(error);
    }
}
