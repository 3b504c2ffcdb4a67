package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.common.services.cache.CacheInitializer;
import com.taldevo.common.services.cache.NotificationCache;
import com.taldevo.common.services.utils.ParcelableBoolean;
import com.taldevo.utils.ReceiverPermissions;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The in-app broadcasts the notification listener serves: reply, cache init and status. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerBroadcastTest {
    private static final String REPLY_ACTION = "com.example.chat.REPLY";
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()), ReceiverPermissions.getPermission(app));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyCacheInitAndStatusBroadcastsAreServed() {
        AppFilterFactory.getAppFilterRepository(app).updateFilter(NotificationMirroringTest.CHAT_APP, true);
        NotificationListenerImpl listener = Robolectric.buildService(NotificationListenerImpl.class).create().get();
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent(REPLY_ACTION), PendingIntent.FLAG_MUTABLE);
        Notification message = new Notification.Builder(app, "messages")
                .setSmallIcon(android.R.drawable.sym_action_chat).setContentTitle("Dana").setContentText("Lunch?")
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("text").build()).build())
                .build();
        StatusBarNotification sbn = new StatusBarNotification(NotificationMirroringTest.CHAT_APP,
                NotificationMirroringTest.CHAT_APP, 3, null, 10_123, 0, message, Process.myUserHandle(), null,
                System.currentTimeMillis());
        listener.onNotificationPosted(sbn, null);

        broadcast(new Intent(NotificationListenerImpl.ACTION_INVOKE_REPLY)
                .putExtra(NotificationListenerImpl.EXTRA_NOTIFICATION_KEY, sbn.getKey())
                .putExtra(NotificationListenerImpl.EXTRA_REPLY_TEXT, "On my way")
                .putExtra(NotificationListenerImpl.EXTRA_ACTION_ID, 0)
                .putExtra(NotificationListenerImpl.EXTRA_IS_WEARABLE, false));
        Intent replied = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> REPLY_ACTION.equals(i.getAction())).findFirst().get();
        assertEquals("On my way", RemoteInput.getResultsFromIntent(replied).getCharSequence("text").toString());

        CacheInitializer sessionSide = new CacheInitializer();
        sessionSide.initialize(app, NotificationListenerImpl.ACTION_CACHE_INIT);
        shadowOf(Looper.getMainLooper()).idle();
        sessionSide.onPut("sms_mute", new ParcelableBoolean(true));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationCache cache = ReflectionHelpers.getField(listener, "notificationCache");
        assertTrue(((ParcelableBoolean) cache.get("sms_mute")).getValue());

        List<Integer> answers = new ArrayList<>();
        Bundle messenger = new Bundle();
        messenger.putBinder("messenger", new Messenger(new Handler(Looper.getMainLooper(), msg -> answers.add(msg.what))).getBinder());
        broadcast(new Intent(NotificationListenerImpl.ACTION_STATUS).putExtra("messenger_bundle", messenger));
        assertEquals(List.of(NotificationListenerImpl.MessageCodes.MSG_STATUS), answers);
    }
}
