package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;

import java.util.List;

/**
 * The sources in this package wrap one another. Each wrapper registers itself as the inner
 * source's listener and passes requests down unchanged, so cancel, invoke and additional actions
 * all end at the source that holds the key. Implementations here call their listener without a
 * null check, so it must be set before events arrive.
 */
public interface NotificationSource {
    /**
     * A notification should be canceled by the source
     *
     * @param notificationKey the key of the notification
     */
    void cancelNotification(String notificationKey);

    /**
     * This part is being used to support additional action of NotificationAction2
     * based on the device (wearable / phone) and actionId
     */
    void performAdditionalAction(String notificationKey,
                                 boolean isWearable,
                                 NotificationAction2 notifAction,
                                 NotificationActionCallback callback);

    /**
     * A notification target should invoke an action on notification
     *
     * @param notificationKey the key of the notification
     */
    void invokeNotificationAction(String notificationKey);

    /**
     * Set the callback which should be invoked when the notifications change
     */
    void setCallback(NotificationListener listener);

    /**
     * Get a list of all existing notifications
     *
     * @return list of notifications to return
     */
    List<Notification2> getNotifications();
}
