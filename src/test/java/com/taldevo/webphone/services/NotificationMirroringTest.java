package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.utils.ReceiverPermissions;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.services.notifications.NotificationTaskService;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Notification mirroring while the PC is away: the system binds the listener and posts another
 * app's notification to it; the listener's chain queues it for the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemJobs.WorkKeepingJobScheduler.class)
public class NotificationMirroringTest {
    public static final String CHAT_APP = "com.example.chat";

    private final Application app = ApplicationProvider.getApplicationContext();
    private ServiceController<NotificationListenerImpl> service;
    private NotificationListenerImpl listener;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void bindListener() {
        SystemJobs.reset();
        SystemJobs.signInAndPair(app);
        AppFilterFactory.getAppFilterRepository(app).updateFilter(CHAT_APP, true);
        service = Robolectric.buildService(NotificationListenerImpl.class).create();
        listener = service.get();
    }

    @After
    public void unbindListener() {
        service.destroy();
    }

    /** The notification another app posts, as the system hands it to the listener. */
    public static StatusBarNotification chatMessage(Application app, int id, String title, String text) {
        Notification notification = new Notification.Builder(app, "messages")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND)
                .build();
        return new StatusBarNotification(CHAT_APP, CHAT_APP, id, null, 10_123, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    private Bundle queuedPublish() {
        assertEquals(1, SystemJobs.work(NotificationTaskService.TASK_ID).size());
        Intent work = SystemJobs.work(NotificationTaskService.TASK_ID).get(0);
        assertEquals("TYPE_PUBLISH", work.getStringExtra(NotificationTaskService.EXTRA_TYPE));
        return work.getBundleExtra(NotificationTaskService.EXTRA_TASK);
    }

    @Test
    public void postedNotificationIsQueuedForTheBackend() {
        listener.onNotificationPosted(chatMessage(app, 7, "Dana", "Lunch at one?"), null);

        Bundle task = queuedPublish();
        assertEquals("Dana", task.getString("EXTRA_TITLE"));
        assertEquals("Lunch at one?", task.getString("EXTRA_MESSAGE"));
        assertEquals(CHAT_APP, task.getString("EXTRA_PACKAGE"));
    }

    @Test
    public void appMutedThroughTheListenerIsNotSent() {
        Intent mute = new Intent(NotificationListenerImpl.ACTION_INVOKE_MUTE)
                .setPackage(app.getPackageName())
                .putExtra(NotificationListenerImpl.EXTRA_PACKAGE_NAME, CHAT_APP);
        app.sendBroadcast(mute, ReceiverPermissions.getPermission(app));
        shadowOf(Looper.getMainLooper()).idle();

        listener.onNotificationPosted(chatMessage(app, 8, "Dana", "Muted?"), null);

        assertTrue(SystemJobs.work(NotificationTaskService.TASK_ID).isEmpty());
    }

    @Test
    public void nothingIsQueuedWhileUnpaired() {
        new DefaultPairingStore().setToken(null);

        listener.onNotificationPosted(chatMessage(app, 9, "Dana", "Anyone?"), null);

        assertTrue(SystemJobs.work(NotificationTaskService.TASK_ID).isEmpty());
    }
}
