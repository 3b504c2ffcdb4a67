package com.taldevo.notification;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One of the app's notification channels: builds notifications for it, posts them, and cancels
 * the ones it posted.
 */
public class AppNotificationChannel {
    private final Context context;
    private final String id;
    private final int importance;
    private final int icon;
    private final Set<Integer> postedIds = new LinkedHashSet<>();

    AppNotificationChannel(Context context, String id, int importance, int icon) {
        this.context = context.getApplicationContext();
        this.id = id;
        this.importance = importance;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Below Android O there are no channels: the channel's value is the builder's priority.
     */
    public NotificationCompat.Builder createBuilder(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id).setSmallIcon(icon);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(importance);
        }
        return builder;
    }

    public synchronized void notify(int notificationId, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        postedIds.add(notificationId);
    }

    public void showNotification(int notificationId, NotificationCompat.Builder builder) {
        notify(notificationId, builder);
    }

    public synchronized void cancel(int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
        postedIds.remove(notificationId);
    }

    /**
     * Cancels every notification this channel posted.
     */
    public synchronized void cancel() {
        for (int notificationId : postedIds) {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
        postedIds.clear();
    }
}
