package com.taldevo.common.services.notifications;

import com.taldevo.common.services.notifications.data.NotificationContent;

/**
 * Gives the way a package's notifications are read into a title and a message.
 */
public interface NotificationContentFactory {
    NotificationContent getDataForPackage(String packageName);
}
