/*
 * Adapts the Android NotificationListenerService into a notification source and keeps a
 * key-to-StatusBarNotification cache that every command depends on. The cache is filled by
 * getNotifications, which polls the service's active notifications, and by onNotificationPosted,
 * and entries leave it in onNotificationRemoved. Cancel, invoke and additional-action requests
 * look the key up there and only log, or report failure, when it is absent, so a key must have
 * been polled or posted first. The state repository is kept alongside: added to while polling and
 * removed from on removal.
 */
package com.taldevo.common.services.notifications.sources;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationExecutorProvider;
import com.taldevo.common.services.notifications.NotificationStateRepository;
import com.taldevo.common.services.notifications.utils.NotificationIconHelper;
import com.taldevo.common.services.notifications.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OsNotificationSource implements NotificationSource {

    private static final String TAG = "NotificationSourceOs";

    private final NotificationListenerService listenerService;

    private final NotificationExecutorProvider executorProvider;

    /**
     * Keyed by NotificationUtils.getKey; a repost under the same key overwrites the older entry.
     */
    private HashMap<String, StatusBarNotification> notificationsByKey = new HashMap<>();

    private NotificationListener callback;

    private final NotificationStateRepository stateRepository;

    private final Context context;

    /**
     * No listener is set here; setCallback must run before onNotificationPosted or
     * onNotificationRemoved forwards an event.
     */
    public OsNotificationSource(
            Context context,
            NotificationListenerService listenerService,
            NotificationExecutorProvider executorProvider,
            NotificationStateRepository stateRepository) {
        this.context = context;
        this.stateRepository = stateRepository;
        this.listenerService = listenerService;
        this.executorProvider = executorProvider;
    }

    /**
     * Relays an executor result to the caller's callback, logging a RemoteException so it does not
     * propagate out of the result lambda.
     */
    private static void reportResult(
            NotificationActionCallback callback,
            final boolean success) {
        try {
            callback.onResult(success);
        } catch (RemoteException e) {
            Log.e(TAG, "remote callback error: " + e.getMessage());
        }
    }

    public void cancelNotification(String notificationKey) {
        StatusBarNotification notification =
                notificationsByKey.get(notificationKey);
        if (notification == null) {
            Log.e(TAG, "couldn't cancel notification of key " + notificationKey + " , couldn't find it in the cache");
            return;
        }
        // The cached entry only gates the request; cancellation goes to the listener service by
        // key, and the cache entry stays until onNotificationRemoved.
        listenerService.cancelNotification(notificationKey);
    }

    public void invokeNotificationAction(String notificationKey) {
        StatusBarNotification notification =
                notificationsByKey.get(notificationKey);
        if (notification != null) {
            Log.d(TAG, "invokeNotificationAction: found notification with notificationKey " + notificationKey + " notification: " + notification + " content intent:" + notification.getNotification().contentIntent);
            if (notification.getNotification().contentIntent != null) {
                try {
                    // Sending the content intent opens what the notification points to, and the
                    // notification is then cancelled. If the intent was already cancelled, the
                    // method returns without cancelling the notification.
                    notification.getNotification().contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Log.d(TAG, "invokeNotificationAction: pending intent canceled");
                    return;
                }
                cancelNotification(notificationKey);
            } else {
                Log.i(TAG, "invokeNotificationAction: no content intent found.");
            }
        } else {
            Log.e(TAG, "invokeNotificationAction: error, failed to find notification with key:" + notificationKey);
        }
    }

    public void setCallback(NotificationListener listener) {
        callback = listener;
    }

    @Override
    public void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) {
        // Inside this method, callback is the caller's action callback, which shadows the listener
        // field.
        StatusBarNotification statusBarNotification = notificationsByKey.get(notificationKey);
        // For an unknown key the caller is told false at once and the executor is never involved.
        if (statusBarNotification == null) {
            Log.e(TAG, "onNotificationAdditionalAction: statusBarNotification is null - for notificationKey " + notificationKey);
            try {
                callback.onResult(false);
            } catch (RemoteException e) {
                Log.e(TAG, "remote callback error: " + e.getMessage());
            }
            return;
        }
        Log.d(TAG, "onNotificationAdditionalAction: found notification with notificationKey " + notificationKey
                + " actionId: " + notifAction.getActionId() + " isWearable: " + isWearable
                + " notification: " + statusBarNotification + " content intent:" + statusBarNotification.getNotification().contentIntent
        );
        // The executor gets the raw StatusBarNotification and reports its outcome through the
        // lambda, which passes it to the caller via reportResult.
        executorProvider.getExecutor()
                .execute(
                        statusBarNotification,
                        notifAction,
                        isWearable,
                        success -> reportResult(callback, success)
                );
    }

    public List<Notification2> getNotifications() {
        StatusBarNotification[] statusBarNotifications = listenerService.getActiveNotifications();
        // A null array from the service yields an empty list rather than null.
        if (statusBarNotifications == null) {
            return new ArrayList<>();
        }
        List<Notification2> notifs = new ArrayList<>();
        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            // Each wrapped notification gets its own NotificationIconHelper. Every polled item is
            // also cached by key and added to the state repository, so polling seeds both.
            Notification2 notif = new Notification2(
                    new NotificationIconHelper(context),
                    statusBarNotification
            );
            Log.d(TAG, "getNotifications: adding " + notif);
            notifs.add(notif);
            notificationsByKey.put(NotificationUtils.getKey(statusBarNotification), statusBarNotification);
            stateRepository.add(notif);
        }
        return notifs;
    }

    public void onNotificationPosted(Notification2 notif) {
        String key = NotificationUtils.getKey(notif);
        // Cached before validation, so a notification that fails isValid can still be cancelled or
        // acted on by key, although the listener never hears of it.
        notificationsByKey.put(key, notif.getStatusBarNotification());
        if (!NotificationUtils.isValid(context, notif)) {
            Log.e(TAG, "onNotificationPosted - aborting because notification fields aren't valid");
            return;
        }
        callback.onNotificationPosted(notif);
    }

    public void onNotificationRemoved(Notification2 notif) {
        // get by notification original key from cache
        String notificationKey = NotificationUtils.getKey(notif);
        // Keys that were never cached are ignored entirely: no repository update and no event.
        if (!notificationsByKey.containsKey(notificationKey)) {
            Log.d(TAG, "onNotificationRemoved: notification does not exist in cache, skipping");
            return;
        }
        stateRepository.remove(notif);
        StatusBarNotification statusBarNotification =
                notificationsByKey.remove(notificationKey);
        // Because containsKey already passed, remove returns null here only when the key was
        // mapped to a null value.
        if (statusBarNotification != null) {
            Log.d(TAG, "onNotificationRemoved: " + notif + ", notifications map size - " + notificationsByKey.size());
            callback.onNotificationRemoved(notif);
        } else {
            Log.e(TAG, "onNotificationRemoved: notification was not added before, not sending notification remove event");
        }
    }
}
