package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.provider.Telephony;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.sms.ConversationsRequest;
import com.taldevo.proto.rpc.services.sms.ConversationsResponse;
import com.taldevo.proto.rpc.services.sms.Message;
import com.taldevo.proto.rpc.services.sms.MessageDeliveredEvent;
import com.taldevo.proto.rpc.services.sms.MessagesRequest;
import com.taldevo.proto.rpc.services.sms.MessagesResponse;
import com.taldevo.proto.rpc.services.sms.NewMessageEvent;
import com.taldevo.proto.rpc.services.sms.SendRequest;
import com.taldevo.proto.rpc.services.sms.SendResponse;

import java.util.concurrent.BlockingQueue;

import backend.standin.PcPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsServiceTest extends LiveSessionBase {

    private void addSms(long thread, String address, String body, long date, int type) {
        ContentValues row = new ContentValues();
        row.put(Telephony.Sms.THREAD_ID, thread);
        row.put(Telephony.Sms.ADDRESS, address);
        row.put(Telephony.Sms.BODY, body);
        row.put(Telephony.Sms.DATE, date);
        row.put(Telephony.Sms.TYPE, type);
        row.put(Telephony.Sms.READ, 0);
        row.put(Telephony.Sms.STATUS, -1);
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, row);
    }

    /** Grants SMS access and connects the PC, with the phone's SMS system service (the telephony side), which Robolectric lacks: the default subscription. */
    private void connectWithSmsService() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public int getPreferredSmsSubscription() {
                return 1;
            }

            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        connect();
    }

    @Test
    public void pcReadsConversationsAndMessagesAndSendsOne() throws Exception {
        DeviceRows.install("sms");
        addSms(1, "+15550100", "Lunch?", 1_000L, Telephony.Sms.MESSAGE_TYPE_INBOX);
        addSms(2, "+15550142", "On my way", 2_000L, Telephony.Sms.MESSAGE_TYPE_SENT);
        addSms(1, "+15550100", "At noon", 3_000L, Telephony.Sms.MESSAGE_TYPE_INBOX);
        connectWithSmsService();

        ConversationsResponse conversations = pc.call("sms.Sms.getConversations", ConversationsRequest.getDefaultInstance(), ConversationsResponse.parser());
        assertEquals(2, conversations.getConversationsCount());
        assertEquals("At noon", conversations.getConversations(0).getSummary());
        assertEquals("+15550142", conversations.getConversations(1).getBtUci());

        MessagesResponse thread = pc.call("sms.Sms.getMessages", MessagesRequest.newBuilder().setConversationId("1").build(), MessagesResponse.parser());
        assertEquals(2, thread.getMessagesCount());
        assertEquals("Lunch?", thread.getMessages(1).getText());
        assertEquals(Message.Status.UNREAD, thread.getMessages(1).getStatus());

        SendResponse sent = pc.call("sms.Sms.send", SendRequest.newBuilder().addSendTo("+15550142").setBody("See you").build(), SendResponse.parser());
        ShadowSmsManager.TextMultipartParams params = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("+15550142", params.getDestinationAddress());
        assertEquals("See you", params.getParts().get(0));
        assertEquals(16, sent.getHandle().length());
    }

    @Test
    public void pcGetsTheNewIncomingMessageItRegisteredFor() throws Exception {
        DeviceRows.install("sms");
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        connect();

        BlockingQueue<NewMessageEvent> received = events("sms.Sms.registerEventOnNewMessage", Empty.getDefaultInstance(), NewMessageEvent.parser());
        // answered after the registration has taken effect on the service's thread
        pc.call("sms.Sms.getConversations", ConversationsRequest.getDefaultInstance(), ConversationsResponse.parser());
        addSms(1, "+15550100", "Running late", 4_000L, Telephony.Sms.MESSAGE_TYPE_INBOX);
        NewMessageEvent event = next(received);
        assertEquals("Running late", event.getMessage().getText());
        assertEquals("+15550100", event.getMessage().getSenderNumber());
    }

    @Test
    public void aRefusedSendFailsAndTwoSendsInFlightGetTheirOwnEvents() throws Exception {
        connectWithSmsService();
        BlockingQueue<MessageDeliveredEvent> delivered = events("sms.Sms.registerEventOnMessageDelivered", Empty.getDefaultInstance(), MessageDeliveredEvent.parser());
        assertThrows(PcPeer.RpcError.class, () -> pc.call("sms.Sms.send", SendRequest.newBuilder().addSendTo("").setBody("See you").build(), SendResponse.parser()));

        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        SendResponse first = pc.call("sms.Sms.send", SendRequest.newBuilder().addSendTo("+15550142").setBody("See you").build(), SendResponse.parser());
        PendingIntent firstSent = sms.getLastSentMultipartTextMessageParams().getSentIntents().get(0);
        SendResponse second = pc.call("sms.Sms.send", SendRequest.newBuilder().addSendTo("+15550100").setBody("Late").build(), SendResponse.parser());
        firstSent.send();
        sms.getLastSentMultipartTextMessageParams().getSentIntents().get(0).send();
        assertNotEquals(first.getHandle(), second.getHandle());
        assertEquals(first.getHandle(), next(delivered).getHandle());
        assertEquals(second.getHandle(), next(delivered).getHandle());
    }
}
