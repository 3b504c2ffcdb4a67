package com.taldevo.common.services.notifications;

/**
 * Rewrites a notification before it is passed on; may return the same instance.
 */
public interface NotificationTransformer {
    NotificationRecord transform(NotificationRecord record);
}
