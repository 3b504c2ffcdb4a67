package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.service.notification.StatusBarNotification;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.services.notifications.NotificationJobService;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.services.notifications.NotificationTaskService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import backend.standin.StandInBackend;

/** The queued notification work runs as the system runs it and reaches the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemJobs.WorkKeepingJobScheduler.class)
public class NotificationPublishTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;
    private NotificationListenerImpl listener;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void pair() throws Exception {
        SystemJobs.reset();
        backend = PairedBackend.start(app);
        AppFilterFactory.getAppFilterRepository(app).updateFilter(NotificationMirroringTest.CHAT_APP, true);
        listener = Robolectric.buildService(NotificationListenerImpl.class).create().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void post(StatusBarNotification sbn) throws Exception {
        listener.onNotificationPosted(sbn, null);
        SystemJobs.runWork(NotificationTaskService.class, NotificationTaskService.TASK_ID);
    }

    @Test
    public void postedNotificationReachesThePcEncrypted() throws Exception {
        StatusBarNotification sbn = NotificationMirroringTest.chatMessage(app, 7, "Dana", "Lunch at one?");
        post(sbn);

        JsonObject push = PairedBackend.received(backend, "/push/pub");
        String data = push.get("data").getAsString();
        assertEquals("Dana", PairedBackend.readAsPc(push.get("title").getAsString(), data));
        assertEquals("Lunch at one?", PairedBackend.readAsPc(push.get("message").getAsString(), data));
        assertEquals(NotificationMirroringTest.CHAT_APP, PairedBackend.readAsPc(push.get("packageName").getAsString(), data));
        assertEquals(AppPreferences.getNotificationSyncId(app), push.get("syncId").getAsLong());

        // This build's PC-container flag is off: removals are not sent.
        listener.onNotificationRemoved(sbn);
        assertTrue(SystemJobs.work(NotificationTaskService.TASK_ID).isEmpty());
    }

    @Test
    public void refusedPublishHasItsSyncIdInvalidatedLater() throws Exception {
        Set<String> pcs = backend.idp.account(AuthStateManager.getInstance(app).getUserId()).trustedClients;
        Set<String> paired = new HashSet<>(pcs);
        pcs.clear();
        post(NotificationMirroringTest.chatMessage(app, 8, "Dana", "Refused"));
        TestBackend.waitFor(() -> SystemJobs.pending(NotificationJobService.JOB_ID) != null);
        assertEquals(3 * 60 * 1000, SystemJobs.pending(NotificationJobService.JOB_ID).getMinLatencyMillis());
        pcs.addAll(paired);

        SystemJobs.runJob(NotificationJobService.class, NotificationJobService.JOB_ID);

        JsonObject invalidate = PairedBackend.received(backend, "/push/invalidate");
        assertEquals(AppPreferences.getNotificationSyncId(app), invalidate.get("syncId").getAsLong());
        assertFalse(AppPreferences.isNotificationSyncIdInvalidated(app));
        assertTrue(backend.signal.pushes().isEmpty());
    }
}
