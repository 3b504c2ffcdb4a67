package com.taldevo.common.services.notifications;

import android.service.notification.StatusBarNotification;

import com.taldevo.common.services.notifications.utils.NotificationIconHelper;

/**
 * A notification posted by the OS, with the state it had before this post (null for a first post).
 */
public class StatusBarNotification2 extends Notification2 {
    private final NotificationState previousState;

    public StatusBarNotification2(NotificationIconHelper iconHelper, StatusBarNotification sbn, NotificationState previousState) {
        super(iconHelper, sbn);
        this.previousState = previousState;
        update = previousState != null;
    }

    /**
     * Wraps a notification made by another source, so it can cross the service binder.
     */
    public StatusBarNotification2(Notification2 other) {
        super(other);
        previousState = null;
    }

    public NotificationState getPreviousState() {
        return previousState;
    }
}
