/*
 * Lazily created singleton that registers the app's five notification channels with
 * NotificationChannelManager and hands them out by role. The constructor creates every channel
 * before any instance exists, so each getter finds its channel already registered. The Context
 * passed to the first getInstance call supplies the channel names, and contexts passed later are
 * ignored.
 */
package com.taldevo.webphone.applicationServices;

import android.content.Context;
import android.os.Build;

import com.hp.quickdrop.R;
import com.taldevo.notification.AppNotificationChannel;
import com.taldevo.notification.NotificationChannelManager;

public class NotificationChannels {
    /**
     * Channel ids passed to the manager; the create and get methods for a channel must use the
     * same constant.
     */
    private static final String TRANSFER_CHANNEL = "transfer";
    private static final String STATUS_CHANNEL = "status";
    private static final String PERMISSION_CHANNEL = "permission";
    private static final String REMOTE_ACTIONS_CHANNEL = "remote_actions";
    private static final String REMINDERS_CHANNEL = "reminders";

    private final NotificationChannelManager channelManager;
    /**
     * Set once under the class lock and read without it on later calls, so those calls skip
     * synchronization.
     */
    private static NotificationChannels instance = null;

    private NotificationChannels(Context context) {
        channelManager = NotificationChannelManager.getInstance();

        createTransferChannel(context);
        createStatusChannel(context);
        createPermissionChannel(context);
        createRemoteActionsChannel(context);
        createRemindersChannel(context);
    }

    private void createPermissionChannel(Context context) {
        // On API 26 and up this channel passes priority 4; below that every channel passes 0.
        int priority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 0;

        channelManager.createChannel(context, PERMISSION_CHANNEL, context.getString(R.string.permissions_notification_channel_name), priority, false, R.drawable.ic_notification);
    }

    private void createRemindersChannel(Context context) {
        int priority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 0;

        channelManager.createChannel(context, REMINDERS_CHANNEL, context.getString(R.string.reminders_notification_channel_name), priority, false, R.drawable.ic_notification);
    }

    private void createRemoteActionsChannel(Context context) {
        int priority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 0;

        channelManager.createChannel(context, REMOTE_ACTIONS_CHANNEL, context.getString(R.string.remote_actions_notification_channel_name), priority, false, R.drawable.ic_notification);
    }

    private void createStatusChannel(Context context) {
        // Only the status channel passes 2 rather than 4 on API 26 and up; the foreground and
        // session-start notifications are posted on it.
        int priority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 2 : 0;

        channelManager.createChannel(context, STATUS_CHANNEL, context.getString(R.string.connection_notification_channel_name), priority, false, R.drawable.ic_notification);
    }

    private void createTransferChannel(Context context) {
        int priority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 0;

        channelManager.createChannel(context, TRANSFER_CHANNEL, context.getString(R.string.transfer_notification_channel_name), priority, false, R.drawable.ic_notification);
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each running the constructor.
     */
    public static NotificationChannels getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationChannels.class) {
                if (instance == null) {
                    instance = new NotificationChannels(context);
                }
            }
        }

        return instance;
    }

    public AppNotificationChannel getPermissionNotifications() {
        return channelManager.getChannel(PERMISSION_CHANNEL);
    }

    public AppNotificationChannel getRemindersNotifications() {
        return channelManager.getChannel(REMINDERS_CHANNEL);
    }

    public AppNotificationChannel getRemoteActionsNotifications() {
        return channelManager.getChannel(REMOTE_ACTIONS_CHANNEL);
    }

    public AppNotificationChannel getStatusNotifications() {
        return channelManager.getChannel(STATUS_CHANNEL);
    }

    public AppNotificationChannel getTransferNotifications() {
        return channelManager.getChannel(TRANSFER_CHANNEL);
    }
}
