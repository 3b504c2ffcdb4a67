package com.taldevo.common.services.notifications;

/**
 * Where the sync manager hands changes for a connected PC.
 */
public interface NotificationService {
    boolean isTransportConnected();

    void sendNotification(Notification2 notification);

    void cancelNotification(Notification2 notification);
}
