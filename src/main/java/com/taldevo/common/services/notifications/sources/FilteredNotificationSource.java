/*
 * Wraps a single notification source and hides notifications whose package the app filter
 * repository reports as filtered. Both the polled list and live posted events are filtered, while
 * removal events and every command pass straight through to the wrapped source, so a hidden
 * notification can still be cancelled or acted on by key.
 */
package com.taldevo.common.services.notifications.sources;

import android.util.Log;

import com.taldevo.common.services.appfilter.AppFilterRepository;
import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;

import java.util.ArrayList;
import java.util.List;

public class FilteredNotificationSource implements NotificationSource, NotificationListener {

    private static final String TAG = "NotificationSourceFiltered";

    private final NotificationSource source;

    private final AppFilterRepository appFilterRepository;
    private NotificationListener callback;

    public FilteredNotificationSource(
            NotificationSource source,
            AppFilterRepository appFilterRepository
    ) {
        this.source = source;
        this.appFilterRepository = appFilterRepository;
        // Takes over the wrapped source's callback so posted events reach onNotificationPosted
        // here first; setCallback must be called on this object before the wrapped source posts
        // anything.
        source.setCallback(this);
    }

    @Override
    public void cancelNotification(String notificationKey) {
        source.cancelNotification(notificationKey);
    }

    @Override
    public void invokeNotificationAction(String notificationKey) {
        source.invokeNotificationAction(notificationKey);
    }

    /**
     * Removals are not filtered, so the listener can receive a removal for a notification it never
     * saw posted.
     */
    public void onNotificationRemoved(Notification2 notif) {
        callback.onNotificationRemoved(notif);
    }

    public void setCallback(NotificationListener listener) {
        callback = listener;
    }

    @Override
    public void performAdditionalAction(String notificationKey,
                                        boolean isWearable,
                                        NotificationAction2 notifAction,
                                        NotificationActionCallback callback) {
        source.performAdditionalAction(notificationKey, isWearable, notifAction, callback);
    }

    /**
     * Builds a new list in the wrapped source's order, keeping only notifications whose package
     * the repository does not filter; an empty source list gives an empty result.
     */
    public List<Notification2> getNotifications() {
        List<Notification2> notifs = source.getNotifications();
        List<Notification2> filteredNotifications = new ArrayList<>();
        for (Notification2 notification2 : notifs) {
            Log.d(
                    "NotificationSourceFiltered",
                    "getNotifications: " + notification2.getPackageName() + ", filtered=" + appFilterRepository.isPackageFiltered(notification2.getPackageName()
                    ));
            if (!appFilterRepository.isPackageFiltered(notification2.getPackageName())) {
                filteredNotifications.add(notification2);
            }
        }
        return filteredNotifications;
    }

    public void onNotificationPosted(Notification2 notif) {
        // A post from a filtered package is dropped here and never reaches the listener.
        if (appFilterRepository.isPackageFiltered(notif.getPackageName())) {
            Log.d(TAG, "Filtered notif from app " + notif.getPackageName());
            return;
        }
        callback.onNotificationPosted(notif);
    }
}
