/*
 * Wraps one notification source and passes each notification through a NotificationTransformer
 * before handing it on, both in polled lists and in posted events. Removal events and all commands
 * pass between the wrapped source and the listener unchanged, so commands use whatever key the
 * caller supplies.
 */
package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationTransformer;

import java.util.List;
import java.util.stream.Collectors;

public class TransformedNotificationSource implements NotificationSource, NotificationListener {

    private static final String TAG = "NotificationSourceTransformer";

    private final NotificationSource source;

    private final NotificationTransformer transformer;
    private NotificationListener callback;

    public TransformedNotificationSource(
            NotificationTransformer transformer,
            NotificationSource src
    ) {
        source = src;
        this.transformer = transformer;
        // Takes over the wrapped source's callback so posted events are transformed here first;
        // setCallback must be called on this object before then.
        src.setCallback(this);
    }

    private Notification2 transform(Notification2 n) {
        // The transformer's result is cast to Notification2, so a transformer returning another
        // type throws ClassCastException here.
        return (Notification2) transformer.transform(n);
    }

    @Override
    public void cancelNotification(String notificationKey) {
        source.cancelNotification(notificationKey);
    }

    @Override
    public void invokeNotificationAction(String notificationKey) {
        source.invokeNotificationAction(notificationKey);
    }

    @Override
    public void onNotificationRemoved(Notification2 notif) {
        // Removed notifications are forwarded as received, without transformation.
        callback.onNotificationRemoved(notif);
    }

    @Override
    public void setCallback(NotificationListener listener) {
        callback = listener;
    }

    @Override
    public void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) {
        source.performAdditionalAction(notificationKey, isWearable, notifAction, callback);
    }

    @Override
    public List<Notification2> getNotifications() {
        // Maps each notification one to one, keeping the wrapped source's order and count.
        return source
                .getNotifications()
                .stream()
                .map(n -> this.transform(n))
                .collect(Collectors.toList());
    }

    @Override
    public void onNotificationPosted(Notification2 notif) {
        // Same cast as in transform, written inline.
        callback.onNotificationPosted((Notification2) transformer.transform(notif));
    }
}
