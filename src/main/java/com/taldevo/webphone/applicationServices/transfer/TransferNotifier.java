/*
 * Posts the file-received notification on a given channel, and bumps a shared message counter
 * first.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import com.taldevo.notification.AppNotificationChannel;
import com.taldevo.webphone.applicationServices.NotificationBuilders;
import com.taldevo.webphone.renriTro.data.NotificationCounter;

public class TransferNotifier {

    private Context context;
    private AppNotificationChannel notificationChannel;
    private NotificationCounter messageCounter;

    public TransferNotifier(Context context, AppNotificationChannel notificationChannel, NotificationCounter messageCounter) {
        this.context = context;
        this.notificationChannel = notificationChannel;
        this.messageCounter = messageCounter;
    }

    /**
     * The counter is incremented before the builder reads it, so the notification reflects the new
     * count. Every call posts under the same id, 102, rather than a new one per file.
     */
    public void showTransferNotification() {
        messageCounter.add(1);
        NotificationCompat.Builder notification = NotificationBuilders.buildFileReceivedNotification(context, this.notificationChannel, messageCounter);
        notificationChannel.notify(102, notification);
    }
}
