/*
 * Runs anonymous-auth pairing as a chain of steps on one background thread. handleCode registers
 * the client, then fetches a token for the code and returns its sid. The subclass path,
 * initAuthService, instead registers, signs out, fetches device and user codes, reports the user
 * code, authenticates with the remote code, and polls registration through
 * DeviceRegistrationCallback. Every step reads the shared authService and executor; dispose nulls
 * the first and shuts the second, after which pending steps return without a callback.
 */
package com.taldevo.webphone.pairing;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper;
import com.taldevo.webphone.backend.auth.AuthError;
import com.taldevo.webphone.backend.auth.AuthService;

import net.openid.appauth.AuthorizationException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BaseCodeHandler implements PairingCodeHandler {
    private static final String LOG_TAG = "CodeHandler";
    private static final int POOL_SIZE = 1;
    /**
     * Single-thread scheduler, so queued steps run one after another in submission order.
     */
    private ScheduledExecutorService executor;

    private Context context;
    private AuthService authService;
    private ConnectCodeType codeType;

    public BaseCodeHandler(Context context, ConnectCodeType type) {
        this.context = context;
        executor = Executors.newSingleThreadScheduledExecutor();
        authService = new AnonymousAuthHelper(context);
        codeType = type;
    }

    @Override
    public void handleCode(String code, ResultCallback callback) {
        Logger.info(LOG_TAG, "handleCode");

        // After dispose the helper is null, so the call ends without any callback.
        if (authService == null) {
            return;
        }

        // A shut-down executor rejects new tasks, so a fresh one is created before anything is
        // queued.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        authService.registerClient(new AuthService.SuccessCallback() {
            @Override
            public void onSuccess() {
                // The token fetch moves from the registration callback onto the executor thread.
                executor.execute(() -> fetchToken(code, callback));
            }

            @Override
            public void onError(AuthorizationException ex) {
                callback.onError(AuthError.InitFailed);
            }
        });
    }

    /**
     * If dispose ran between registration and this task, getAuthManager returns null and the flow
     * stops silently. The sid from the token result becomes the caller's user key.
     */
    private void fetchToken(String code, ResultCallback callback) {
        AuthService service = getAuthManager();
        if (service == null) {
            return;
        }
        service.fetchTokenForCode(code,
                new AuthService.ResultCallback() {
                    @Override
                    public void onError(AuthError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(String sid) {
                        callback.onSuccess(sid);
                    }
                });
    }

    @Override
    public void dispose() {
        Logger.info(LOG_TAG, "dispose()");

        if (authService != null) {
            authService.dispose();
            authService = null;
        }

        executor.shutdown();
    }

    @Override
    public ConnectCodeType getType() {
        return codeType;
    }

    /**
     * Entry point of the device-code flow used by subclasses; userCode is the code taken from the
     * remote side. A registration failure here reports GeneralError, while handleCode reports
     * InitFailed.
     */
    protected void initAuthService(final String userCode, ResultCallback callback) {
        Logger.info(LOG_TAG, "getDeviceHandle");
        if (authService == null) {
            return;
        }

        authService.registerClient(new AuthService.SuccessCallback() {
            @Override
            public void onSuccess() {
                Logger.info(LOG_TAG, "init successful");
                startAuthSession(userCode, callback);
            }

            @Override
            public void onError(AuthorizationException ex) {
                Logger.error(LOG_TAG, "authorization service init failed", ex);
                callback.onError(AuthError.GeneralError);
            }
        });
    }

    private void startAuthSession(String remoteUserCode, ResultCallback callback) {
        if (authService == null) {
            return;
        }
        // Any existing sign-in is cleared before a new device code is requested.
        authService.signOut();

        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        executor.submit(() -> requestDeviceCode(remoteUserCode, callback));
    }

    private void requestDeviceCode(String remoteUserCode, ResultCallback callback) {
        // The local copy makes the null check and the call below use the same reference even if
        // dispose clears the field in between.
        AuthService service = this.authService;
        if (service == null) {
            return;
        }
        service.fetchUserInfo(
                new AuthService.TokenCallback() {
                    @Override
                    public void onResult(String deviceCode, String userCode) {
                            // deviceCode and userCode come from fetchUserInfo; the scanned
                            // remoteUserCode is carried along unchanged.
                            startDeviceAuth(deviceCode, userCode, remoteUserCode, callback);
                    }

                    @Override
                    public void onError(AuthError error) {
                        callback.onError(error);
                    }
                });
    }

    private void startDeviceAuth(String deviceCode, String userCode, String remoteUserCode, ResultCallback callback) {
        Logger.info(LOG_TAG, "handleDeviceAuth");
        // The user code reaches the caller before the shutdown check, so it is shown even when the
        // flow stops here.
        callback.onUserCode(userCode);
        if (executor.isShutdown()) {
            return;
        }

        // The next step sends the scanned remote code and this device's user code together to
        // authenticate.
        executor.submit(() -> requestPairing(remoteUserCode, userCode, deviceCode, callback));
    }

    private void requestPairing(String remoteUserCode, String userCode, String deviceCode, ResultCallback callback) {
        Logger.info(LOG_TAG, "Requesting pairing");
        AuthService service = this.authService;
        if (service == null) {
            return;
        }
        service.authenticate(
                remoteUserCode,
                userCode,
                new AuthService.AuthCallback() {
                    @Override
                    public void onResult(String accountId, String ownerSid) {
                        // The first poll runs with zero delay; every later poll is scheduled by
                        // DeviceRegistrationCallback.onCancel.
                        schedulePolling(deviceCode, accountId, ownerSid, callback, 0);
                    }

                    @Override
                    public void onError(AuthError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * The delay is in seconds. Once the executor is shut down, nothing more is scheduled, which
     * ends the polling loop.
     */
    void schedulePolling(String deviceCode, String accountId, String ownerSid, ResultCallback callback, int delay) {
        Logger.info(LOG_TAG, "handlePolling");
        if (executor.isShutdown()) {
            return;
        }
        executor.schedule(
                () -> pollPairingStatus(deviceCode, accountId, ownerSid, callback),
                delay,
                TimeUnit.SECONDS);
    }

    private void pollPairingStatus(String deviceCode, String accountId, String ownerSid, ResultCallback callback) {
        Logger.info(LOG_TAG, "polling...");
        AuthService service = this.authService;
        if (service == null) {
            return;
        }
        // Each poll gets a new callback that carries the ids it needs either to poll again or to
        // register the device.
        service.registerAccount(deviceCode, accountId, new DeviceRegistrationCallback(this, callback, ownerSid, deviceCode, accountId));
    }

    /**
     * Returns null after dispose, so callers must check the result.
     */
    AuthService getAuthManager() {
        return this.authService;
    }

    Context getContext() {
        return this.context;
    }


}
