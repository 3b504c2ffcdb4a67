package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;

import androidx.test.core.app.ApplicationProvider;

import com.android.internal.telephony.GsmAlphabet;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.services.sms.SmsJobService;
import com.taldevo.webphone.services.sms.SmsPublishService;
import com.taldevo.webphone.services.sms.logic.CacheMuteStore;
import com.taldevo.webphone.services.sms.logic.SmsMmsRetryQueue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** SMS and MMS mirroring: the system delivers the SMS_RECEIVED / WAP_PUSH broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemJobs.WorkKeepingJobScheduler.class)
public class SmsMirroringTest {
    private static final int PUBLISH_JOB = 3;
    private static final int RETRY_JOB = 4;
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void signIn() {
        SystemJobs.reset();
        SystemJobs.signInAndPair(app);
        new CacheMuteStore().setMuted(false);
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS);
    }

    /** A 3GPP SMS-DELIVER PDU from +15551234567 with a 7-bit text, as the modem hands it over. */
    static byte[] deliverPdu(String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        pdu.write(11);   // originating address: 11 digits, international
        pdu.write(0x91);
        pdu.writeBytes(new byte[]{0x51, 0x55, 0x21, 0x43, 0x65, (byte) 0xF7});
        pdu.write(0x00); // protocol id
        pdu.write(0x00); // GSM 7-bit alphabet
        pdu.writeBytes(new byte[]{0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}); // 2024-01-15 10:30:00
        pdu.writeBytes(GsmAlphabet.stringToGsm7BitPacked(text)); // length in septets, then the text
        return pdu.toByteArray();
    }

    /** One broadcast, with a PDU for each part of the text. */
    private void receiveSms(String... parts) throws Exception {
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = deliverPdu(parts[i]);
        }
        Intent received = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", pdus)
                .putExtra("format", "3gpp");
        app.sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedSmsIsQueuedForPublishing() throws Exception {
        receiveSms("Running late");

        assertEquals(1, SystemJobs.work(PUBLISH_JOB).size());
        Intent work = SystemJobs.work(PUBLISH_JOB).get(0);
        assertEquals(SmsPublishService.SMS_TYPE, work.getIntExtra(SmsPublishService.MESSAGE_TYPE_EXTRA_KEY, 0));
        assertEquals("Running late", work.getStringExtra(SmsPublishService.BODY_EXTRA_KEY));
        assertEquals("+15551234567", work.getStringExtra(SmsPublishService.ADDRESS_EXTRA_KEY));
    }

    @Test
    public void longSmsInPartsIsQueuedAsOneMessage() throws Exception {
        receiveSms("Running late, ", "start without me");

        assertEquals(1, SystemJobs.work(PUBLISH_JOB).size());
        assertEquals("Running late, start without me",
                SystemJobs.work(PUBLISH_JOB).get(0).getStringExtra(SmsPublishService.BODY_EXTRA_KEY));
    }

    @Test
    public void smsIsNotForwardedWhenMutedOrUnpaired() throws Exception {
        new CacheMuteStore().setMuted(true);
        receiveSms("Muted");
        new CacheMuteStore().setMuted(false);
        new com.taldevo.webphone.services.pairing.DefaultPairingStore().setToken(null);
        receiveSms("Unpaired");

        assertTrue(SystemJobs.work(PUBLISH_JOB).isEmpty());
    }

    @Test
    public void mmsNotificationIsParsedAndQueued() {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{(byte) 0x8C, (byte) 0x82}); // m-notification-ind
        pdu.write(0x98);
        pdu.writeBytes("T42\0".getBytes(StandardCharsets.US_ASCII));
        pdu.writeBytes(new byte[]{(byte) 0x8D, (byte) 0x92}); // MMS 1.2
        byte[] from = "+15551234567/TYPE=PLMN\0".getBytes(StandardCharsets.US_ASCII);
        pdu.write(0x89);
        pdu.write(from.length + 1);
        pdu.write(0x80);
        pdu.writeBytes(from);
        pdu.write(0x96);
        pdu.writeBytes("Photos\0".getBytes(StandardCharsets.US_ASCII));
        pdu.write(0x83);
        pdu.writeBytes("http://mmsc.example/T42\0".getBytes(StandardCharsets.US_ASCII));
        Intent push = new Intent(Telephony.Sms.Intents.WAP_PUSH_RECEIVED_ACTION)
                .setType("application/vnd.wap.mms-message")
                .putExtra("data", pdu.toByteArray());

        // Robolectric's sendBroadcast does not match typed intents to manifest receivers: the
        // system's delivery goes to the receivers the manifest resolves for the intent.
        for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(push)) {
            receiver.onReceive(app, push);
        }

        Intent work = SystemJobs.work(PUBLISH_JOB).get(0);
        assertEquals(SmsPublishService.MMS_TYPE, work.getIntExtra(SmsPublishService.MESSAGE_TYPE_EXTRA_KEY, 0));
        assertEquals("T42", work.getStringExtra(SmsPublishService.TRANSACTION_ID_EXTRA_KEY));
        assertEquals("+15551234567/TYPE=PLMN", work.getStringExtra(SmsPublishService.ADDRESS_EXTRA_KEY));
        assertEquals("Photos", work.getStringExtra(SmsPublishService.BODY_EXTRA_KEY));
    }

    @Test
    public void lastRetryThatFindsNoStoredMessageSchedulesNoOther() throws Exception {
        new SmsMmsRetryQueue(SmsPublishService.SMS_TYPE, "+15551234567", "Lost", null, null, 5, app).onResult(null);
        assertEquals(12 * 60 * 1000, SystemJobs.pending(RETRY_JOB).getMinLatencyMillis());

        SystemJobs.runJob(SmsJobService.class, RETRY_JOB);
        assertEquals(6, SystemJobs.work(PUBLISH_JOB).get(0).getIntExtra(SmsPublishService.RETRY_ATTEMPT_EXTRA_KEY, 0));
        SystemJobs.runWork(SmsPublishService.class, PUBLISH_JOB);

        assertNull(SystemJobs.pending(RETRY_JOB));
    }
}
