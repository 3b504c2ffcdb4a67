package com.taldevo.common.services.notifications;

import android.app.NotificationChannel;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;

import com.taldevo.common.services.notifications.data.NotificationContent;
import com.taldevo.common.services.notifications.sources.NotificationSource;
import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two ends of the notification service. In the listener service it wraps the notification source,
 * serves it through getBinder and forwards changes to the attached session (NotificationService).
 * In the session it keeps the filtered notifications the PC sees and sends the PC's commands to
 * its Listener.
 */
public class NotificationController implements NotificationService {
    private static final String TAG = "NotificationController";
    private static final int PAGE_SIZE = 20;

    /**
     * The session side's link to the listener service and to the PC.
     */
    public interface Listener {
        void onNotificationChanged(NotificationRecord record, boolean posted);

        void requestSilentDismissal(String key, NotificationRecord record, String reason);

        String getPackageName();

        void cancelNotification(String key);

        void activateNotificationKey(String key);

        void replyToNotification(String key, int actionId, boolean wearable, String reply, Callback callback);

        void activateNotificationReply(String key, boolean wearable, NotificationAction2 action, Callback callback);

        List<NotificationInfo.App> listApps();

        List<NotificationRecord> listNotifications();
    }

    public interface Callback {
        void onResult(boolean success);
    }

    private final NotificationListenerService listenerService;
    private final NotificationSource source;
    private final Listener listener;
    private final NotificationFilterProvider filterProvider;
    /**
     * When set, the session side keeps every notification (the default filter) instead of the
     * primary filter's choice.
     */
    private final boolean acceptAll;
    private final Map<String, NotificationRecord> records = new LinkedHashMap<>();
    private volatile StatusBarListener callback;
    private List<Notification2> listing = new ArrayList<>();
    private int listingOffset;
    private ServiceBinder binder;

    public NotificationController(NotificationListenerService listenerService, NotificationSource source, boolean acceptAll) {
        this.listenerService = listenerService;
        this.source = source;
        this.listener = null;
        this.filterProvider = null;
        this.acceptAll = acceptAll;
    }

    public NotificationController(Listener listener, NotificationFilterProvider filterProvider, boolean acceptAll) {
        this.listenerService = null;
        this.source = null;
        this.listener = listener;
        this.filterProvider = filterProvider;
        this.acceptAll = acceptAll;
    }

    // ------------------ listener service side ------------------

    public synchronized NotificationServiceBinder getBinder() {
        if (binder == null) {
            binder = new ServiceBinder();
        }
        return binder;
    }

    /**
     * The last state seen for the key, null for a notification not seen before.
     */
    public NotificationState getState(String key) {
        return NotificationStateRepository.getInstance().get(key);
    }

    @Override
    public boolean isTransportConnected() {
        return callback != null;
    }

    @Override
    public void sendNotification(Notification2 notification) {
        StatusBarListener target = callback;
        if (target != null) {
            target.onNotificationPosted(asStatusBarNotification(notification));
        }
    }

    @Override
    public void cancelNotification(Notification2 notification) {
        StatusBarListener target = callback;
        if (target != null) {
            target.onNotificationRemoved(asStatusBarNotification(notification));
        }
    }

    private static StatusBarNotification2 asStatusBarNotification(Notification2 notification) {
        return notification instanceof StatusBarNotification2
                ? (StatusBarNotification2) notification : new StatusBarNotification2(notification);
    }

    private NotificationListenerService.Ranking findRanking(String key) {
        NotificationListenerService.RankingMap rankingMap = listenerService.getCurrentRanking();
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        if (rankingMap == null || !rankingMap.getRanking(key, ranking)) {
            return null;
        }
        return ranking;
    }

    private class ServiceBinder extends NotificationServiceBinder.Stub {
        @Override
        public void setCallback(IBinder binder) {
            callback = StatusBarListener.Impl.asInterface(binder);
        }

        @Override
        public void cancelNotification(String key) {
            source.cancelNotification(key);
        }

        @Override
        public void activateNotification(String key) {
            source.invokeNotificationAction(key);
        }

        @Override
        public void activateNotificationReply(String key, boolean wearable, NotificationAction2 action, NotificationActionCallback resultCallback) {
            source.performAdditionalAction(key, wearable, action, resultCallback);
        }

        @Override
        public void replyToNotification(String key, int actionId, boolean wearable, String reply, NotificationActionCallback resultCallback) {
            activateNotificationReply(key, wearable, new NotificationAction2(actionId, reply), resultCallback);
        }

        @Override
        public NotificationRank getRanking(String key) {
            NotificationListenerService.Ranking ranking = findRanking(key);
            if (ranking == null) {
                return new NotificationRank();
            }
            return new NotificationRank(ranking.getRank(), ranking.getImportance(), ranking.isAmbient(), ranking.canShowBadge());
        }

        @Override
        public Uri getSound(String key) {
            NotificationListenerService.Ranking ranking = findRanking(key);
            if (ranking == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return null;
            }
            NotificationChannel channel = ranking.getChannel();
            return channel == null ? null : channel.getSound();
        }

        @Override
        public synchronized void beginNotificationList() {
            listing = source.getNotifications();
            listingOffset = 0;
        }

        @Override
        public synchronized StatusBarNotification2[] getNextNotificationPage() {
            int end = Math.min(listing.size(), listingOffset + PAGE_SIZE);
            List<StatusBarNotification2> page = new ArrayList<>();
            for (int i = listingOffset; i < end; i++) {
                page.add(asStatusBarNotification(listing.get(i)));
            }
            listingOffset = end;
            return page.toArray(new StatusBarNotification2[0]);
        }

        @Override
        public synchronized void endNotificationList() {
            listing = new ArrayList<>();
            listingOffset = 0;
        }
    }

    // ------------------ session side ------------------

    private PackageFilter activeFilter(NotificationFilterProvider provider) {
        return acceptAll ? provider.getDefaultFilter() : provider.getPrimaryFilter();
    }

    /**
     * Keeps a posted notification that passes the filter and has something to show, and tells the
     * listener. An update that no longer passes is dropped as a removal.
     */
    public void addNotification(StatusBarNotification2 sbn, NotificationFilterProvider provider, NotificationContentFactory contentFactory, Context context) {
        NotificationRecord record = provider.getPackageFilter().transform(sbn);
        NotificationContent content = contentFactory.getDataForPackage(record.getPackageName());
        boolean empty = isEmpty(content.getTitle(record)) && isEmpty(content.getMessage(record));
        if (empty || !activeFilter(provider).accepts(record)) {
            Logger.debug(TAG, "addNotification: filtered " + record.getKey() + ", empty=" + empty);
            removeNotification(sbn);
            return;
        }
        records.put(record.getKey(), record);
        listener.onNotificationChanged(record, true);
    }

    public void removeNotification(StatusBarNotification2 sbn) {
        NotificationRecord removed = records.remove(sbn.getKey());
        if (removed != null) {
            listener.onNotificationChanged(removed, false);
        }
    }

    /**
     * Reloads the listener's notifications, keeps those the filter passes and returns the page at
     * offset; a page size of 0 or less returns the rest.
     */
    public List<NotificationRecord> getNotifications(int offset, int pageSize) {
        records.clear();
        for (NotificationRecord record : listener.listNotifications()) {
            NotificationRecord mapped = filterProvider.getPackageFilter().transform(record);
            if (activeFilter(filterProvider).accepts(mapped)) {
                records.put(mapped.getKey(), mapped);
            }
        }
        List<NotificationRecord> all = new ArrayList<>(records.values());
        if (offset >= all.size()) {
            return Collections.emptyList();
        }
        int end = pageSize > 0 ? Math.min(all.size(), offset + pageSize) : all.size();
        return new ArrayList<>(all.subList(Math.max(0, offset), end));
    }

    public void activateNotification(String key) {
        listener.activateNotificationKey(key);
    }

    public void dismissNotification(String key) {
        listener.cancelNotification(key);
    }

    public void invokeAction(String key, int actionId, boolean wearable, String reply, Callback resultCallback) {
        listener.replyToNotification(key, actionId, wearable, reply, resultCallback);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
