/*
 * Batches notification changes from the device and forwards them to a notification service, but
 * only while pairing is active. New notifications are always sent to the service. When its
 * transport is down, they are also handed to the publish queue right away. Removals made while the
 * transport is down are collected and delivered as one array to the remove queue after a delay on
 * the main thread. The batch is kept in a synchronized list shared between the callers and the
 * main-thread handler that drains it.
 */
package com.taldevo.webphone.services.notifications;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.notifications.NotificationService;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.services.pairing.PairingDataStore;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class NotificationSyncManager {
    private static final String TAG = "NotificationSync";
    /**
     * A removal starts a batch window of this length. For example, removals at 0 s, 1 s and 2.5 s
     * all land in one flush at 3 s.
     */
    private static final long FLUSH_DELAY_MS = 3000;
    /**
     * Message code for the single pending flush. The handler ignores the code, but hasMessages
     * relies on it to tell whether a flush is already queued.
     */
    private static final int FLUSH_MESSAGE_WHAT = 101;

    private final PairingDataStore pairConfig;
    private ResultCallback<NotificationRecord> publishQueue;
    private ResultCallback<NotificationRecord[]> removeQueue;
    private Handler flushHandler;
    /**
     * A Vector is used because callers add records while the main-looper handler snapshots and
     * removes them.
     */
    private List<NotificationRecord> pendingRemovals;

    private NotificationService notificationService;

    public NotificationSyncManager(Context context, NotificationService notificationService, ResultCallback<NotificationRecord> publishQueue, ResultCallback<NotificationRecord[]> removeQueue, PairingDataStore pairConfig) {
        // The handler runs on the main looper, so each flush happens on the main thread whatever
        // thread queued the removal.
        flushHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                flushPending();
            }
        };
        this.notificationService = notificationService;
        pendingRemovals = new Vector<>();
        this.publishQueue = publishQueue;
        this.removeQueue = removeQueue;
        this.pairConfig = pairConfig;
    }

    private void scheduleFlush(NotificationRecord record) {
        pendingRemovals.add(record);
        // Only the first removal in a window posts a message. Later ones just join the list, so
        // there is at most one delayed flush at a time.
        if (!flushHandler.hasMessages(FLUSH_MESSAGE_WHAT)) {
            flushHandler.sendEmptyMessageDelayed(FLUSH_MESSAGE_WHAT, FLUSH_DELAY_MS);
        }
    }

    private void flushPending() {
        // The list is snapshotted into an array first so the remove queue receives a fixed batch.
        Notification2[] toRemove = pendingRemovals.toArray(new Notification2[0]);
        removeQueue.onResult(toRemove);
        // Only the snapshotted records are removed afterwards, so a record added while the
        // callback ran stays queued for the next flush.
        pendingRemovals.removeAll(Arrays.asList(toRemove));
    }

    public void addNotification(Notification2 notification) {
        Logger.d(TAG, "addNotification: paired=" + pairConfig.isPaired());
        if (!pairConfig.isPaired()) {
            return;
        }
        // The transport check only decides whether the queue fallback also runs. sendNotification
        // below is called in both cases.
        if (!notificationService.isTransportConnected()) {
            publishQueue.onResult(notification);
        }
        notificationService.sendNotification(notification);
    }

    public void removeNotification(Notification2 notification) {
        if (!pairConfig.isPaired()) {
            return;
        }
        // Removals go to the batch only when the transport is down. cancelNotification still runs
        // on every paired call.
        if (!notificationService.isTransportConnected()) {
            scheduleFlush(notification);
        }
        notificationService.cancelNotification(notification);
    }
}
