package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.services.sms.SmsPublishService;
import com.taldevo.webphone.services.sms.logic.CacheMuteStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;

import java.util.List;

import backend.standin.StandInBackend;

/** A received SMS is published to the paired PC once the phone has stored it in its inbox. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemJobs.WorkKeepingJobScheduler.class)
public class SmsPublishTest {
    private static final int PUBLISH_JOB = 3;
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void receivedSmsReachesThePcEncrypted() throws Exception {
        SystemJobs.reset();
        backend = PairedBackend.start(app);
        new CacheMuteStore().setMuted(false);
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{SmsMirroringTest.deliverPdu("Running late")})
                .putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        // The telephony provider has stored the message in the inbox (Robolectric serves no SMS
        // provider: its resolver answers the inbox query with the stored row).
        RoboCursor inbox = new RoboCursor();
        inbox.setColumnNames(List.of(Telephony.Sms._ID, Telephony.Sms.THREAD_ID, Telephony.Sms.ADDRESS,
                Telephony.Sms.BODY, Telephony.Sms.DATE));
        inbox.setResults(new Object[][]{{41L, 5L, "+15551234567", "Running late", System.currentTimeMillis()}});
        shadowOf(app.getContentResolver()).setCursor(Telephony.Sms.Inbox.CONTENT_URI, inbox);

        SystemJobs.runWork(SmsPublishService.class, PUBLISH_JOB);

        JsonObject push = PairedBackend.received(backend, "/push/pub");
        String extra = push.get("extra").getAsString();
        assertEquals("push_sms", push.get("type").getAsString());
        assertEquals("+15551234567", PairedBackend.readAsPc(push.get("title").getAsString(), extra));
        assertEquals("Running late", PairedBackend.readAsPc(push.get("body").getAsString(), extra));
        assertEquals("+15551234567", PairedBackend.readAsPc(new JSONObject(extra).getString("extra"), extra));
    }
}
