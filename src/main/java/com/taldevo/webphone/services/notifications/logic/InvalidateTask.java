package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.PublishNotificationInvalidationRequest;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.setup.SetupCallback;

import java.util.List;
import java.util.Map;

/**
 * Job task that sends a sync-id invalidation to the backend, but only if the persisted invalidate
 * flag is set. The flag is cleared before the request and set again on failure. A failure then
 * schedules a retry through InvalidateQueue, and every path ends by calling the task callback
 * exactly once.
 */
public class InvalidateTask implements NotificationTask {
    final private static String TAG = "InvalidateTask";
    final private static int STATUS_GONE = 410;

    private Context context;

    public InvalidateTask(Context context) {
        this.context = context;
    }

    @Override
    public void execute(Bundle extra, TaskCallback callback) {
        Log.d(TAG, "execute");
        // If no invalidation is pending, for example because a later publish succeeded and cleared
        // the flag, the task finishes at once without a request.
        if (!AppPreferences.isNotificationSyncIdInvalidated(context)) {
            callback.onComplete();
            return;
        }
        // Clearing the flag first lets a new invalidation requested during the call set it again
        // rather than be lost.
        AppPreferences.setNotificationSyncIdInvalidate(context, false);
        // The request carries a fresh sync id taken from preferences.
        long currentSyncId = AppPreferences.nextNotificationSyncId(context);
        PublishNotificationInvalidationRequest request =
                new PublishNotificationInvalidationRequest()
                    .withSyncId(currentSyncId);
        SignalApi.invalidateNotifications(context, request, new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int code, Map<String, List<String>> headers) {
                Log.e(TAG, "failed to invalidate sync id. code: " + e.getErrorCode() + " " + e.getMessage());
                AppPreferences.setNotificationSyncIdInvalidate(context, true);

                InvalidateQueue.RetryDelay retryDelay = InvalidateQueue.RetryDelay.SHORT;
                // An HTTP 410 response switches the retry to the three-hour delay. Any other
                // failure code retries after three minutes.
                if (code == STATUS_GONE) {
                    retryDelay = InvalidateQueue.RetryDelay.LONG;
                }
                new InvalidateQueue(context).onResult(retryDelay);
                callback.onComplete();
            }

            @Override
            public void onSuccess(Void v, int code, Map<String, List<String>> headers) {
                Log.d(TAG, "invalidated sync id: " + currentSyncId);
                callback.onComplete();
            }
        });
    }
}
