/*
 * Merges several notification sources into one: cancel, invoke and additional-action requests are
 * sent to every wrapped source, and posted or removed events from any of them go to the single
 * listener given to setCallback. Listing concatenates each source's list and orders the result by
 * post time.
 */
package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;

import java.util.ArrayList;
import java.util.List;

public class CompositeNotificationSource implements NotificationSource, NotificationListener {
    private final NotificationSource[] sources;
    private NotificationListener callback;

    /**
     * Registers itself as the callback of every child, replacing any listener each had, so
     * setCallback on this object must run before any child can emit an event.
     */
    public CompositeNotificationSource(NotificationSource[] sources) {
        this.sources = sources;
        for (NotificationSource src : sources) {
            src.setCallback(this);
        }
    }

    private static int compareByWhen(Notification2 n1, Notification2 n2) {
        return Long.compare(n1.when(), n2.when());
    }

    /**
     * The key goes to every source, not only to the one that produced the notification.
     */
    public void cancelNotification(String notificationKey) {
        for (NotificationSource src : sources) {
            src.cancelNotification(notificationKey);
        }
    }

    public void invokeNotificationAction(String notificationKey) {
        for (NotificationSource src : sources) {
            src.invokeNotificationAction(notificationKey);
        }
    }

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
        for (NotificationSource src : sources) {

            src.performAdditionalAction(notificationKey, isWearable, notifAction, callback);
        }
    }

    public List<Notification2> getNotifications() {
        List<Notification2> notifs = new ArrayList<>();
        for (int i = 0; i < sources.length; i++) {
            notifs.addAll(sources[i].getNotifications());
        }
        // Sorted ascending by when(), oldest first: times 5, 3 and 9 come out as 3, 5, 9.
        // List.sort is stable, so equal times keep the order of the sources array.
        notifs.sort((n1, n2) -> compareByWhen(n1, n2));
        return notifs;
    }

    public void onNotificationPosted(Notification2 notif) {
        callback.onNotificationPosted(notif);
    }
}
