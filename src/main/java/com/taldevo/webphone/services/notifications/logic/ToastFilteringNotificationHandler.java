/*
 * Passes a notification record on to the inherited publish-queue handling only when the toast
 * filter accepts it; records the filter rejects are dropped without any other action.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;

import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.webphone.backend.auth.AuthStateManager;

/**
 * Forwards a notification only when it matches the toast filter.
 */
public class ToastFilteringNotificationHandler extends PublishQueue {

    /**
     * Kept here as well as handed to the superclass, since onResult needs it for its check.
     */
    private NotificationFilter toastFilter;

    public ToastFilteringNotificationHandler(Context context, NotificationFilter filter, NotificationFilter toastFilter, AuthStateManager mgr) {
        super(context, filter, toastFilter, mgr);
        this.toastFilter = toastFilter;
    }

    @Override
    public void onResult(NotificationRecord notificationProperty) {
        if(toastFilter.accepts(notificationProperty))
        {
            super.onResult(notificationProperty);
        }
    }
}
