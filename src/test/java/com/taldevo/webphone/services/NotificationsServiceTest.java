package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.taldevo.proto.rpc.services.common.Ack;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.notifications.ActivateNotificationRequest;
import com.taldevo.proto.rpc.services.notifications.DismissNotificationRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListResponse;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionRequest;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionResponse;
import com.taldevo.proto.rpc.services.notifications.NotificationAddedEvent;
import com.taldevo.proto.rpc.services.notifications.NotificationRemovedEvent;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.services.notifications.NotificationTaskService;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import backend.standin.PcPeer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemJobs.WorkKeepingJobScheduler.class)
public class NotificationsServiceTest extends LiveSessionBase {
    private static final String CHAT_APP = "com.example.chat";
    private NotificationListenerImpl listener;

    /** The paired phone with its notification listener bound by the system. */
    @Before
    public void bindListener() {
        SystemJobs.reset();
        new DefaultPairingStore().setToken("pc-client-1");
        listener = Robolectric.buildService(NotificationListenerImpl.class).create().get();
    }

    /**
     * Another app posts a heads-up message notification with an open intent and a reply action;
     * the system hands it to the listener. Ids differ between tests: the listener's state
     * repository lives for the process.
     */
    private StatusBarNotification post(int id, String title, String text) {
        PendingIntent open = PendingIntent.getActivity(app, id, new Intent("com.example.chat.OPEN"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent reply = PendingIntent.getBroadcast(app, id, new Intent("com.example.chat.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification notification = new Notification.Builder(app, "messages")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND)
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("reply_text").setLabel("Reply").build()).build())
                .build();
        StatusBarNotification sbn = new StatusBarNotification(CHAT_APP, CHAT_APP, id, null, 10_123, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    private List<com.taldevo.proto.rpc.services.notifications.Notification> list() throws Exception {
        return pc.call("notifications.Notifications.getNotificationList", GetNotificationListRequest.getDefaultInstance(),
                GetNotificationListResponse.parser()).getNotificationsList();
    }

    @Test
    public void pcListsRepliesActivatesAndDismisses() throws Exception {
        post(1, "Dana", "Lunch at one?");
        post(2, "Eli", "Build is green");
        connect();

        List<com.taldevo.proto.rpc.services.notifications.Notification> shown = list();
        assertEquals(2, shown.size());
        com.taldevo.proto.rpc.services.notifications.Notification dana = shown.stream().filter(n -> n.getId() == 1).findFirst().get();
        assertEquals("Dana", dana.getExtraTitle());
        assertEquals("Reply", dana.getActions(0).getName());

        InvokeNotificationAdditionalActionResponse replied = pc.call("notifications.Notifications.invokeNotificationAdditionalAction",
                InvokeNotificationAdditionalActionRequest.newBuilder().setKey(dana.getKey()).setActionId(dana.getActions(0).getId()).setReply("Sure").build(),
                InvokeNotificationAdditionalActionResponse.parser());
        assertTrue(replied.getSuccess());
        Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.example.chat.REPLY".equals(i.getAction())).findFirst().get();
        assertEquals("Sure", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString());

        pc.call("notifications.Notifications.activateNotification", ActivateNotificationRequest.newBuilder().setKey(dana.getKey()).build(), Empty.parser());
        assertEquals("com.example.chat.OPEN", shadowOf(app).getNextStartedActivity().getAction());

        String eli = shown.stream().filter(n -> n.getId() == 2).findFirst().get().getKey();
        pc.call("notifications.Notifications.dismissNotification", DismissNotificationRequest.newBuilder().setKey(eli).build(), Empty.parser());
        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    public void eventsReachThePcAndAnUnackedOneFallsBackToThePushQueue() throws Exception {
        connect();
        BlockingQueue<NotificationAddedEvent> added = events("notifications.Notifications.registerEventOnNotificationAdded",
                Empty.getDefaultInstance(), NotificationAddedEvent.parser());
        BlockingQueue<NotificationRemovedEvent> removed = events("notifications.Notifications.registerEventOnNotificationRemoved",
                Empty.getDefaultInstance(), NotificationRemovedEvent.parser());
        list();

        StatusBarNotification first = post(11, "Dana", "Lunch at one?");
        NotificationAddedEvent event = next(added);
        assertEquals("Lunch at one?", event.getNotification().getExtraText());
        ack(event.getEventId());
        post(12, "Eli", "Build is green");
        next(added);
        listener.onNotificationRemoved(first);
        ack(next(removed).getEventId());
        list();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        List<Intent> queued = SystemJobs.work(NotificationTaskService.TASK_ID);
        assertEquals(1, queued.size());
        assertEquals("Eli", queued.get(0).getBundleExtra(NotificationTaskService.EXTRA_TASK).getString("EXTRA_TITLE"));
    }

    /** Acks an event; eventAck is a one-way call the phone never answers. */
    private void ack(long eventId) throws Exception {
        pc.register(PcPeer.MAIN, "notifications.Notifications.eventAck", Ack.newBuilder().setEventId(eventId).build(), reply -> { });
    }
}
