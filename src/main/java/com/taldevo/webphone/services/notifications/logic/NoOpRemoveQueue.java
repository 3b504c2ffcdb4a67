/*
 * Remove-queue implementation that discards every batch it is given.
 */
package com.taldevo.webphone.services.notifications.logic;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.webphone.applicationServices.ResultCallback;

public class NoOpRemoveQueue implements ResultCallback<NotificationRecord[]> {

    @Override
    public void onResult(NotificationRecord[] notificationIds) {

    }
}
