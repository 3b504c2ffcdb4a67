/*
 * Publishes one notification to the backend from the bundle built by PublishQueue. Text fields are
 * encrypted, a new sync id is attached, actions are mapped to request models, and an encrypted
 * icon is uploaded first when there is one. The request is sent whether or not the upload
 * succeeds. Success clears the persisted invalidate flag. A failure the sender calls non-retryable
 * schedules a short-delay invalidation.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.taldevo.common.services.cipher.AesEncryptor;
import com.taldevo.common.services.cipher.AndroidKeyStoreKeyProvider;
import com.taldevo.common.services.cipher.Cipher2;
import com.taldevo.common.services.notifications.NotificationAction;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.ImageUploadResponse;
import com.taldevo.signal.model.NotificationActionModel;
import com.taldevo.signal.model.PairingRequest;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.services.PushEncryptor;
import com.taldevo.webphone.setup.SetupCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishTask implements NotificationTask {
    private static final String TAG = "PublishTask";
    private Context context;

    /**
     * Used only to decide whether a failure status code is retryable.
     */
    private final NotificationSender errorHandler;

    public PublishTask(Context context, NotificationSender errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
    }

    /**
     * Reads the same keys PublishQueue wrote. The callback receives exactly one result from one of
     * three places: the payload failure, sendRequest, or the image-upload callback.
     */
    private void publishNotification(Bundle extra, SetupCallback<Void> callback) {
        String title = extra.getString(PublishQueue.KEY_TITLE);
        String message = extra.getString(PublishQueue.KEY_MESSAGE);
        String packageName = extra.getString(PublishQueue.KEY_PACKAGE);
        String data = extra.getString(PublishQueue.KEY_DATA);
        String notifUid = extra.getString(PublishQueue.KEY_NOTIFICATION_UID);
        byte[] icon = extra.getByteArray(PublishQueue.KEY_ICON);
        ArrayList<NotificationAction.Action> actions = extra.getParcelableArrayList(PublishQueue.KEY_ACTIONS);

        Cipher2 cipher = new AesEncryptor(new AndroidKeyStoreKeyProvider());
        PushEncryptor encryptor = new PushEncryptor(cipher);

        // When the encrypted extra payload can't be built, the request is never sent and the
        // failure is reported with status code 0 and no headers.
        String extraString = encryptor.buildExtraPayload(data);
        if (extraString == null) {
            Log.e(TAG, "failed creating extra object");
            callback.onFailure(new SignalException(new Exception("failed creating extra")), 0, null);
            return;
        }

        // The sync id is taken before the request goes out, so a failed publish still used one up.
        long syncId = AppPreferences.nextNotificationSyncId(context);

        // Uid, title, message and package are each encrypted separately with the same cipher,
        // while the data field carries the payload prepared by PushEncryptor.
        PairingRequest pubRequest = new PairingRequest()
                .withNotificationUid(cipher.encryptString(notifUid))
                .withTitle(cipher.encryptString(title))
                .withMessage(cipher.encryptString(message))
                .withPackageName(cipher.encryptString(packageName))
                .withSyncId(syncId)
                .withData(extraString);
        // Actions are added only when the list is non-null and non-empty. Each action's fields are
        // copied one to one into a NotificationActionModel.
        if (actions != null && actions.size() > 0) {
            List<NotificationActionModel> actionModels = new ArrayList<>();
            for (NotificationAction.Action act : actions) {
                actionModels.add(new NotificationActionModel()
                        .withId(act.id)
                        .withRemoteInput(act.remoteInput)
                        .withTitle(act.title)
                        .withMandatory(act.mandatory)
                        .withAuthRequired(act.authRequired)
                        .withKey(act.key));
            }
            pubRequest.withActions(actionModels);
        }
        Log.d(TAG, "publishNotificationAsync. id=" + notifUid + ", iconLength=" + (icon == null ? "null" : icon.length));
        // With no icon bytes the request goes out directly, with no image URL.
        if (icon == null) {
            sendRequest(pubRequest, callback);
        } else {
            // The icon is encrypted before upload, and the returned URL is then encrypted before
            // it is put in the request.
            byte[] encIcon = encryptor.encryptIcon(icon);
            SignalApi.uploadImage(context, encIcon, new SetupCallback<ImageUploadResponse>() {
                @Override
                public void onFailure(SignalException e, int code, Map<String, List<String>> headers) {
                    Log.e(TAG, "failed to upload image for notification " + e);
                    // An image upload failure doesn't fail the publish. The notification is still
                    // sent, just without an image URL.
                    sendRequest(pubRequest, callback);
                }

                @Override
                public void onSuccess(ImageUploadResponse value, int code, Map<String, List<String>> headers) {
                    Log.d(TAG, "uploaded image: " + value.getUrl());
                    pubRequest.withImageUrl(cipher.encryptString(value.getUrl()));
                    sendRequest(pubRequest, callback);
                }
            });
        }
    }

    private void sendRequest(PairingRequest pubRequest, SetupCallback<Void> callback) {
        SignalApi.pair(context, pubRequest, callback);
    }

    @Override
    public void execute(Bundle extra, TaskCallback callback) {
        Log.d(TAG, "execute");
        publishNotification(extra, new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int code, Map<String, List<String>> headers) {
                Log.e(TAG, "failed to publish notification. code: " + e.getErrorCode() + ", " + e.getMessage());
                // Retryable failures schedule nothing here. Non-retryable ones mark the sync state
                // invalid so InvalidateTask resets it about 3 minutes later.
                if (!errorHandler.isRetryable(code)) {
                    new InvalidateQueue(context).onResult(InvalidateQueue.RetryDelay.SHORT);
                }
                callback.onComplete();
            }

            @Override
            public void onSuccess(Void v, int code, Map<String, List<String>> headers) {
                Log.d(TAG, "published notification successfully");
                // A successful publish clears any pending invalidation, so a queued InvalidateTask
                // finishes without a request.
                AppPreferences.setNotificationSyncIdInvalidate(context, false);
                callback.onComplete();
            }
        });
    }
}
