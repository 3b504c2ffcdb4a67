/*
 * Obtains the device's push token from Firebase when Google Play services are available, and from
 * Pushy otherwise. The Firebase path is handed to WebPhoneFirebaseMessagingService, which fetches
 * and uploads the token asynchronously. On the Pushy path, a device that is not yet registered is
 * registered through NetworkExecutor, and the returned token goes through sendPushToken. An
 * already registered device reads its token from the stored Pushy credentials. uploadPushToken
 * then skips the upload when the token matches the stored one (unless forced) or the user is not
 * authorized, and it stores the token only after the server accepts it.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationServices.PlayServicesUtils;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.network.NetworkExecutor;
import com.taldevo.webphone.utils.Result;
import app.permissions.Analytics;
import app.errorreporting.ErrorReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pushy.sdk.Pushy;

/**
 * Updates the push token.
 * Firebase is used when Google Play services are available, Pushy otherwise.
 * The updated tokens are sent to the server.
 */
public class PushTokenUpdater {

    public static final String GOOGLE_SERVICES_KEY = "googleServices";
    private static final String TAG = "UpdatePushTokenFlow";

    /**
     * Non-forced update: a token equal to the stored one is not uploaded again.
     */
    public static void refreshPushToken(final Context context) {
        updatePushToken(context, false);
    }

    /**
     * Updates the push token, registering with Pushy first if needed.
     * Note: an unchanged token is only uploaded again when forceUpdate is set.
     */
    public static void updatePushToken(final Context context, final boolean forceUpdate) {

        Logger.trace(TAG);

        if (PlayServicesUtils.isPlayServicesAvailable(context)) {

            Logger.info(TAG, "update-push-google: true");

            // this is an asynchronous call, so all other stuff are called from the result
            WebPhoneFirebaseMessagingService.fetchTokenAndUpdate(context, forceUpdate);

            // The tag is set right after the asynchronous fetch starts, so it is recorded before
            // any token result arrives.
            ErrorReporter.getInstance().setTag(GOOGLE_SERVICES_KEY, "true");
            return;
        }

        Logger.info(TAG, "update-push-google: false");

        ErrorReporter.getInstance().setTag(GOOGLE_SERVICES_KEY, "false");

        // Registration needs a network call, so it runs through NetworkExecutor; this method
        // returns at once and the rest continues in the callback.
        if (!Pushy.isRegistered(context.getApplicationContext())) {

            NetworkExecutor.getInstance().execute(context, new PushyRegisterTask(), new NetworkExecutor.Callback() {
                @Override
                public void onFailure(SignalException e) {
                    // A failed registration is reported to analytics with Updated=false as well as
                    // to the error reporter.
                    HashMap<String, String> info = new HashMap<>();
                    info.put("Updated", Boolean.toString(false));

                    Analytics.getInstance(context.getApplicationContext()).trackEvent("Pushy token updated", info);

                    Logger.error(TAG, "Fetch of Pushy token failed: " + e);
                    ErrorReporter.getInstance().captureException(e);
                }

                @Override
                public void onSuccess(Result result) {
                    String token = (String) result.getValue();
                    // An empty token is reported as an error but is not uploaded and not counted
                    // as an update in analytics.
                    if (StringUtils.isEmpty(token)) {
                        Logger.error(TAG, "Received empty Pushy Token");

                        ErrorReporter.getInstance().captureMessage("Received empty Pushy Token");
                        return;
                    }

                    HashMap<String, String> info = new HashMap<>();
                    info.put("Updated", Boolean.toString(true));

                    Analytics.getInstance(context.getApplicationContext()).trackEvent("Pushy token updated", info);

                    sendPushToken(context, token, forceUpdate);
                }
            });
            return;
        }

        // The device is already registered, so the token comes from the stored Pushy credentials
        // without a network call.
        String token = Pushy.getDeviceCredentials(context.getApplicationContext()).token;
        if (StringUtils.isEmpty(token)) {
            Logger.error(TAG, "Received empty Pushy Token from credentials");

            ErrorReporter.getInstance().captureMessage("Received empty Pushy Token from credentials");

            return;
        }

        uploadPushToken(context, token, forceUpdate);
    }

    /**
     * Server side implementation to upload the push token to the cloud.
     *
     * @param context for network request
     * @param token   token for notification
     */
    private static void uploadPushToken(final Context context, final String token, final boolean forceUpdate) {

        String oldToken = AppPreferences.getPushyToken(context);

        // Example: with a stored token "abc", a new token "abc" and forceUpdate false, the method
        // returns here. With forceUpdate true, or with no stored token, the upload goes ahead.
        if (!StringUtils.isEmpty(oldToken) && token.contentEquals(oldToken) && !forceUpdate) {
            Logger.warn(TAG, "pushy: NO new token found, returning without an update.");
            return;
        }

        // Uploading needs an authorized session. Without one the token is not stored either, so a
        // later call will see it as new and try again.
        if (!AuthStateManager.getInstance(context).getCurrentState().isAuthorized()) {
            Logger.warn(TAG, "pushy: returning without an update - not authorized");
            return;
        }

        SignalApi.updatePushyToken(context, token, new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int errorCode, Map<String, List<String>> headers) {
                Logger.error(TAG, "update pushy token failed: " + e);

                ErrorReporter.getInstance().captureException(e);
            }

            @Override
            public void onSuccess(Void emptyResponse, int responseCode, Map<String, List<String>> headers) {

                Logger.info(TAG, "update pushy token success");

                // The token is saved only after the server accepts it, so a failed upload keeps
                // the old value and the next update retries.
                AppPreferences.setPushyToken(context, token);
            }
        });
    }

    /**
     * Package-level entry used by the Pushy registration callback; it forwards to uploadPushToken
     * unchanged.
     */
    static void sendPushToken(final Context context, final String token, final boolean forceUpdate) {
        uploadPushToken(context, token, forceUpdate);
    }
}
