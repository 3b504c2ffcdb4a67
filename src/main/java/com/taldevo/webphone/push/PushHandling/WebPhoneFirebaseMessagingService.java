/*
 * Receives FCM messages and keeps the server's copy of the FCM token current. Each incoming
 * message is first offered to MpMessageHandler; if that handler does not claim it, its data map is
 * routed through the PushDispatcher created in onCreate. Tokens reach the server by two paths:
 * onNewToken uploads a token that differs from the stored one, and fetchTokenAndUpdate asks
 * Firebase for the current token and uploads it on a background task. Both paths end in
 * uploadToken, which needs an authorized session and stores the token in AppPreferences only after
 * the server accepts it.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.reporting.ReportingManager;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.utils.ActivityHelper;
import app.errorreporting.ErrorReporter;

import java.util.List;
import java.util.Map;

/**
 * This service handles incoming push messages and uploads the device's FCM token to the server.
 */
public class WebPhoneFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "WebPhoneFirebaseMessagingService";
    private PushDispatcher pushDispatcher;
    private MessageHandler messageHandler;

    /**
     * Fetch instance ID for the refreshed token.
     */
    public static void fetchTokenAndUpdate(final Context context, final boolean forceUpdate) {
        // Returns at once; the comparison and upload happen in onInstanceIdComplete once Firebase
        // completes the task.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> onInstanceIdComplete(context, forceUpdate, task));
    }

    /**
     * Server side implementation to upload the token to the cloud.
     *
     * @param context for network request
     * @param token   token for notification
     */
    private static void uploadToken(final Context context, final String token) {
        // Without authorization the token is neither sent nor stored, so a later comparison still
        // sees it as new.
        if (!AuthStateManager.getInstance(context).getCurrentState().isAuthorized()) {
            Logger.info(TAG, "can't update fcm token, not authorized");
            return;
        }

        SignalApi.updateFcmToken(context, token, new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int errorCode, Map<String, List<String>> headers) {
                Logger.error(TAG, "update fcm token failed: " + e);
                // Unlike the Pushy upload, a failure here also calls ActivityHelper.showError.
                ActivityHelper.showError(context);
                ErrorReporter.getInstance().captureException(e);
            }

            @Override
            public void onSuccess(Void emptyResponse, int responseCode, Map<String, List<String>> headers) {

                // The token is stored only on success, so after a failure the next check against
                // the stored token triggers another attempt.
                AppPreferences.setFcmToken(context, token);

                Logger.info(TAG, "update fcm token success");
            }
        });
    }

    /**
     * A failed task is only logged; no retry is scheduled here.
     */
    private static void onInstanceIdComplete(final Context context, final boolean forceUpdate, Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Logger.exception(TAG, "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        final String newToken = task.getResult().getToken();

        String oldToken = AppPreferences.getFcmToken(context);

        // Example: with a stored token "x", a fetched token "x" and forceUpdate false, the method
        // returns here. With forceUpdate true, or with no stored token, the upload proceeds.
        if ((oldToken != null) && newToken.contentEquals(oldToken) && !forceUpdate) {
            Logger.warn(TAG, "Fcm: NO new token found, returning without an update.");
            return;
        }

        Logger.info(TAG, "new token found, starting update fcm job");
        // The upload is started from an AsyncTask, with the token as its single argument.
        new TokenUpdateTask(context).execute(newToken);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The dispatcher and handler are created once per service instance and reused for each
        // message.
        pushDispatcher = PushDispatcherFactory.create(getApplicationContext());
        messageHandler = new MpMessageHandler();

        ActivityHelper.init(this);
    }

    /**
     * Called when message is received.
     *
     * @param message object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.info(TAG, "From: " + message.getFrom());
        // Messages carrying mp_message go only to the reporting path and never reach the
        // dispatcher.
        boolean handled = messageHandler.handle(this, message);
        if (handled) {
            return;
        }
        pushDispatcher.dispatch(this, message.getData());
    }

    /**
     * Called when the FCM token is refreshed; reports and uploads it if it differs from the stored one.
     */
    @Override
    public void onNewToken(String token) {
        Logger.info(TAG, "Refreshed token: " + token);

        String oldToken = AppPreferences.getFcmToken(this);

        // No forceUpdate applies here: a token equal to the stored one is neither reported nor
        // uploaded.
        if (!TextUtils.isEmpty(oldToken) && oldToken.contentEquals(token)) {
            // not a new token
            return;
        }

        // The token is passed to the reporting manager before the upload, whether or not the
        // upload later succeeds.
        ReportingManager.Companion.setPushToken(this, token);

        uploadToken(this, token);
    }

    /**
     * Package-level entry that lets TokenUpdateTask reach the private uploadToken.
     */
    static void sendTokenToServer(Context context, String token) {
        uploadToken(context, token);
    }

    /**
     * Background task that starts the token upload off the main thread; params[0] must hold the
     * token.
     */
    private static final class TokenUpdateTask extends AsyncTask<String, Void, String> {

        private final Context context;

        TokenUpdateTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            Logger.info(TAG, "initiating update FCM token: " + params[0]);
            WebPhoneFirebaseMessagingService.sendTokenToServer(this.context, params[0]);
            return "updating";
        }
    }

}
