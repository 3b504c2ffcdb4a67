package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.Notification2;

/**
 * Receives the posted and removed events that a NotificationSource pushes once this listener is
 * registered through setCallback.
 */
public interface NotificationListener {
    /**
     * A notification was posted from the OS
     *
     * @param notif the notification which was posted
     */
    void onNotificationPosted(Notification2 notif);

    /**
     * A notification was removed from the OS
     *
     * @param notif the notification which was removed
     */
    void onNotificationRemoved(Notification2 notif);
}
