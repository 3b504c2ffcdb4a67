/*
 * Builds the app's notifications; callers post the result themselves under one of the id
 * constants. Each public method starts from createBaseBuilder, which takes the builder from an
 * AppNotificationChannel and sets the small icon and the app-name title. It then adds its own
 * text, intents and behaviour. The reminder and file-received builders open RenriTroActivity with
 * a NotificationType extra, while the event, default and foreground builders use PendingIntents
 * supplied by the caller.
 */
package com.taldevo.webphone.applicationServices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.hp.quickdrop.R;
import com.taldevo.notification.AppNotificationChannel;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.renriTro.data.NotificationCounter;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;

public class NotificationBuilders {
    /**
     * Ids 101 to 107 are distinct, so each kind of notification keeps its own slot; 101 is also
     * written as a literal in ForegroundNotificationService.
     */
    public static final int NOTIFICATION_ID_FOREGROUND = 101;
    public static final int NOTIFICATION_ID_REMINDER = 102;
    public static final int NOTIFICATION_ID_FILE_RECEIVED = 103;
    public static final int NOTIFICATION_ID_SHARE = 104;
    public static final int NOTIFICATION_ID_EVENT = 105;
    public static final int NOTIFICATION_ID_ALERT = 106;
    public static final int NOTIFICATION_ID_STATUS = 107;
    /**
     * Extra key under which RenriTroActivity receives the NotificationType that opened it.
     */
    public static final String NOTIFICATION_TYPE_EXTRA = "notification_type_key";

    /**
     * Anything set here can be overridden later in the chain, as the reminder builder does with
     * its own title.
     */
    private static NotificationCompat.Builder createBaseBuilder(Context context, AppNotificationChannel channel) {
        return channel.createBuilder(context.getApplicationContext())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name));
    }

    public static NotificationCompat.Builder buildReminderNotification(Context context, AppNotificationChannel channel) {
        Intent intent = new Intent(context, RenriTroActivity.class);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotificationType.PENDING_REMINDER);
        final int REQUEST_CODE = NOTIFICATION_ID_REMINDER;
        // Reminder and file-received notifications both target RenriTroActivity. PendingIntent
        // matching ignores extras, so each uses its own request code to keep its own PendingIntent
        // and type extra under FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The same subtitle string serves as the collapsed content text and as the expanded
        // BigTextStyle text, so a long reminder is shown in full when expanded.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .bigText(context.getString(R.string.feed_reminder_subtitle));
        // setDefaults(-1) is NotificationCompat.DEFAULT_ALL and setPriority(1) is PRIORITY_HIGH;
        // auto-cancel removes the notification once it is tapped.
        return createBaseBuilder(context, channel)
                .setContentTitle(context.getString(R.string.feed_reminder_title))
                .setContentText(context.getString(R.string.feed_reminder_subtitle))
                .setStyle(style)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDefaults(-1)
                .setPriority(1);
    }

    /**
     * Content text comes from the NotificationCounter's message, and the title stays the app name
     * from the base builder.
     */
    public static NotificationCompat.Builder buildFileReceivedNotification(Context context, AppNotificationChannel channel, NotificationCounter notification) {
        Intent intent = new Intent(context, RenriTroActivity.class);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotificationType.FILE_RECEIVED);
        final int REQUEST_CODE = NOTIFICATION_ID_FILE_RECEIVED;
        PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return createBaseBuilder(context, channel)
                .setContentText(notification.getMessage())
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDefaults(-1)
                .setPriority(1);
    }

    /**
     * Sets no content intent; the caller's PendingIntent becomes the full-screen intent with
     * highPriority true, and category "event" equals NotificationCompat.CATEGORY_EVENT.
     */
    public static NotificationCompat.Builder buildEventNotification(Context context, AppNotificationChannel channel, String text, PendingIntent intent) {
        return createBaseBuilder(context, channel)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(-1)
                .setPriority(1)
                .setCategory("event")
                .setFullScreenIntent(intent, true);
    }


    /**
     * Produces the same configuration as buildEventNotification, full-screen intent and event
     * category included.
     */
    public static NotificationCompat.Builder buildDefaultNotification(Context context, AppNotificationChannel channel, String text, PendingIntent intent) {
        return createBaseBuilder(context, channel)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(-1)
                .setPriority(1)
                .setCategory("event")
                .setFullScreenIntent(intent, true);
    }

    /**
     * Unlike the other builders this one sets no auto-cancel, defaults or priority; the caller's
     * text is the whole content line.
     */
    public static NotificationCompat.Builder buildForegroundNotification(Context context, AppNotificationChannel channel, String text, PendingIntent contentIntent, PendingIntent disconnectIntent) {
        NotificationCompat.Builder builder  = createBaseBuilder(context, channel)
                .setContentIntent(contentIntent)
                .setContentText(text);

        FeatureFlags featureFlags = FeatureFlagsAccessor.get(context);

        // The disconnect action appears only when a disconnect intent is given and the feature
        // flag is on; ServiceSessionController passes null, so its notification never gets the
        // button.
        if (disconnectIntent != null && featureFlags.isDisconnectFromNotificationEnabled()) {
            builder.addAction(android.R.drawable.ic_delete,
                    context.getString(R.string.disconnect_btn),
                    disconnectIntent);
        }

        return builder;
    }
}
