package com.taldevo.webphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.push.PushHandling.PushyReceiver;
import com.taldevo.webphone.push.PushHandling.WebPhoneFirebaseMessagingService;
import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.webphone.services.NotificationMirroringTest;
import com.taldevo.webphone.services.SystemJobs;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.session.WebRTCSessionService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationListenerService;

/** Push commands as FCM and Pushy deliver them, dispatched by their "type". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemJobs.WorkKeepingJobScheduler.class)
public class PushCommandTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void signIn() {
        SystemJobs.signInAndPair(app);
        AppFilterFactory.getAppFilterRepository(app).updateFilter(NotificationMirroringTest.CHAT_APP, true);
    }

    private static Bundle data(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    private void deliverByFcm(Bundle data) {
        WebPhoneFirebaseMessagingService service =
                Robolectric.buildService(WebPhoneFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deliverByPushy(Bundle data) {
        new PushyReceiver().onReceive(app, new Intent("pushy.me").putExtras(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invitePushStartsTheSessionService() {
        deliverByFcm(data("type", "invite", "room", "room1.abc", "instanceId", "pc-7"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebRTCSessionService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.taldevo.bluephone.action.CONNECT", started.getAction());
        assertEquals("room1.abc", started.getStringExtra("roomId"));
        assertEquals("pc-7", started.getStringExtra("instanceId"));
    }

    @Test
    public void dismissPushCancelsTheNotification() {
        NotificationListenerImpl listener = Robolectric.buildService(NotificationListenerImpl.class).create().get();
        StatusBarNotification sbn = NotificationMirroringTest.chatMessage(app, 11, "Dana", "Ping");
        ShadowNotificationListenerService shadow = shadowOf(listener);
        shadow.addActiveNotification(sbn);
        listener.onNotificationPosted(sbn, null);

        deliverByPushy(data("type", "dismiss", "notificationKey", sbn.getKey(), "pushAckId", "ack-1"));

        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    public void unknownTypeAndFlaggedOffSendMessageAreIgnored() {
        deliverByFcm(data("type", "reboot", "room", "room1.abc"));
        deliverByPushy(data("type", "sendMessage", "body", "hi", "numbers", "[\"555\"]", "mms", "false"));

        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
