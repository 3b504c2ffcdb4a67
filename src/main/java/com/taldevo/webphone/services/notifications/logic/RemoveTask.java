/*
 * Sends a removal request for the notification uids queued by RemoveQueue. Each uid is encrypted,
 * a final encryption-info entry is appended, and a new sync id is attached. Any failure schedules
 * a short-delay invalidation. Both outcomes then call the task callback.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.os.Bundle;

import com.taldevo.common.services.cipher.AesEncryptor;
import com.taldevo.common.services.cipher.AndroidKeyStoreKeyProvider;
import com.taldevo.common.services.cipher.Cipher2;
import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.PublishNotificationRemovalRequest;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.services.PushEncryptor;
import com.taldevo.webphone.setup.SetupCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemoveTask implements NotificationTask {

    private final static String TAG = "RemoveTask";
    private Context context;

    public RemoveTask(Context context) {
        this.context = context;
    }

    private void removeAsync(Bundle bundle, SetupCallback<Void> callback) {
        // The sync id is consumed before the request, as in PublishTask.
        final long syncId = AppPreferences.nextNotificationSyncId(context);
        ArrayList<String> ids = bundle.getStringArrayList(RemoveQueue.KEY_IDS);

        // The id list is logged through Logger.redact rather than in plain form.
        Logger.d(TAG, "removeNotificationAsync: removing count=" + ids.size() + ", ids=" + Logger.redact(String.join(", ", ids)));

        Cipher2 cipher = new AesEncryptor(new AndroidKeyStoreKeyProvider());
        PushEncryptor encryptor = new PushEncryptor(cipher);

        // encrypt ids
        ArrayList<String> encryptedIds = new ArrayList<>();
        // Each id is encrypted on its own, in the original order.
        for (String id : ids) {
            String encryptedId = cipher.encryptString(id);
            encryptedIds.add(encryptedId);
        }

        // append the encryption info entry
        String encInfo = encryptor.encInfoJson();
        // The list sent is one entry longer than the id list. For example, two uids produce
        // [enc(uid1), enc(uid2), encInfo].
        encryptedIds.add(encInfo);

        PublishNotificationRemovalRequest requestModel = new PublishNotificationRemovalRequest()
                .withIds(encryptedIds)
                .withSyncId(syncId);
        SignalApi.removeNotification(context, requestModel, callback);
    }

    @Override
    public void execute(Bundle extra, TaskCallback callback) {
        Logger.d(TAG, "execute");
        removeAsync(extra, new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int code, Map<String, List<String>> headers) {
                Logger.w(TAG, "failed to remove notification " + e.getErrorCode() + ", " + e.getMessage());
                // Unlike PublishTask, there is no retryable check here: every failed removal
                // schedules an invalidation three minutes out.
                new InvalidateQueue(context).onResult(InvalidateQueue.RetryDelay.SHORT);
                callback.onComplete();
            }

            @Override
            public void onSuccess(Void v, int code, Map<String, List<String>> headers) {
                Logger.d(TAG, "removed notification successfully");
                callback.onComplete();
            }
        });
    }
}
