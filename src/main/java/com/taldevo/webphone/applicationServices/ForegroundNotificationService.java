/*
 * Keeps a status notification showing while a service runs in the foreground. Subclasses supply a
 * log tag and two PendingIntents. updateForeground builds the notification on the status channel
 * through NotificationBuilders. On the first call it promotes the given service with
 * startForeground; after that succeeds, later calls only repost the notification under the same
 * id. The foreground flag is the shared state: stopForegroundNotification clears it, so the next
 * updateForeground starts foreground again.
 */
package com.taldevo.webphone.applicationServices;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.taldevo.log.Logger;
import com.taldevo.notification.AppNotificationChannel;
import com.taldevo.utils.ServiceRestrictionUtils;

public abstract class ForegroundNotificationService extends Service {
    /**
     * True once startForeground has run and the service was not reported restricted; it decides
     * between reposting and starting foreground.
     */
    private boolean foreground = false;
    private AppNotificationChannel notificationChannel = null;

    public abstract String getLogTag();

    public abstract PendingIntent getContentIntent();

    public abstract PendingIntent getDisconnectIntent();

    public void stopForegroundNotification() {
        foreground = false;
        stopForeground(true);
    }

    /**
     * Returns false only when the service was just started in foreground and is then reported
     * restricted; the flag stays false, so the next call tries startForeground again.
     */
    public boolean updateForeground(Service service, String text) {
        // Resolved on the first call and kept, and buildNotification reads this field, so it must
        // be set before the builder is made.
        if (notificationChannel == null) {
            NotificationChannels availableChannels = NotificationChannels.getInstance(getApplicationContext());
            notificationChannel = availableChannels.getStatusNotifications();
        }

        final String logTag = getLogTag();
        Logger.debug(logTag,"enableOrUpdateForeground: mForegroundService=" + foreground + ", text=" + text);

        NotificationCompat.Builder notification = buildNotification(service.getApplicationContext(), text);
        boolean isSuccess = true;
        if (foreground) {
            Logger.debug(logTag,"enableOrUpdateForeground() just update notification.");
            notificationChannel.showNotification(101, notification);
        } else {
            Logger.debug(logTag,"enableOrUpdateForeground() start foreground.");
            // Id 101 equals NotificationBuilders.NOTIFICATION_ID_FOREGROUND, so the
            // startForeground notification and the later reposts through the channel use one id.
            service.startForeground(101, notification.build());
            if (ServiceRestrictionUtils.isServiceRestricted(service, new ComponentName(service, service.getClass()))) {
                Logger.debug(logTag,"enableOrUpdateForeground() Failed service is restricted.");
                isSuccess = false;
            } else {
                foreground = true;
            }
        }
        return isSuccess;
    }

    private NotificationCompat.Builder buildNotification(Context context, String text) {
        return NotificationBuilders.buildForegroundNotification(context, notificationChannel, text, getContentIntent(), getDisconnectIntent());
    }

}
