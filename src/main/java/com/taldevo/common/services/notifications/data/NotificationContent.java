package com.taldevo.common.services.notifications.data;

import com.taldevo.common.services.notifications.NotificationRecord;

/**
 * Reads the title and message of a notification.
 */
public interface NotificationContent {
    String getTitle(NotificationRecord record);

    String getMessage(NotificationRecord record);
}
