package com.taldevo.common.services.notifications;

/**
 * Decides whether a notification is sent on.
 */
public interface NotificationFilter {
    boolean accepts(NotificationRecord record);
}
