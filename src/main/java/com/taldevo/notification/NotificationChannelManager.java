package com.taldevo.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the app's channels with the system and hands them out by id.
 */
public class NotificationChannelManager {
    private static final NotificationChannelManager INSTANCE = new NotificationChannelManager();
    private final Map<String, AppNotificationChannel> channels = new ConcurrentHashMap<>();

    public static NotificationChannelManager getInstance() {
        return INSTANCE;
    }

    /**
     * importance is the channel importance on Android O and up, and the notification priority
     * below it.
     */
    public AppNotificationChannel createChannel(Context context, String id, String name, int importance, boolean showBadge, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setShowBadge(showBadge);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        AppNotificationChannel appChannel = new AppNotificationChannel(context, id, importance, icon);
        channels.put(id, appChannel);
        return appChannel;
    }

    public AppNotificationChannel getChannel(String id) {
        return channels.get(id);
    }
}
