/*
 * Entry point for incoming messages from the telephony broadcast. Text messages are read as an
 * array of parts, and WAP push deliveries are parsed from their raw PDU bytes. Each result goes to
 * a BackgroundMessageSender, which forwards it to SmsReceivedHandler or MmsReceivedHandler only
 * when the app should push it. Broadcasts with any other action, or without extras, are ignored.
 */
package com.taldevo.webphone.services.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.mms_scr.pdu.GenericPdu;
import com.google.android.mms_scr.pdu.PduParser;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.sms.logic.BackgroundMessageSender;
import com.taldevo.webphone.services.sms.logic.CacheMuteStore;
import com.taldevo.webphone.services.sms.logic.MmsReceivedHandler;
import com.taldevo.webphone.services.sms.logic.SmsReceivedHandler;
import com.taldevo.webphone.session.SessionFacadeImpl;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = "SmsReceiver";
    public static final String DATA_KEY = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "new sms/mms");

        // The constant comes first in equals so a null action just fails the match instead of
        // throwing.
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The parts of a message that arrives in several parts are forwarded together, as
                // one push.
                SmsMessage[] messages = android.provider.Telephony.Sms.Intents.getMessagesFromIntent(intent);

                // New collaborators are built on every broadcast, so the mute flag and pairing
                // state are read through them at send time rather than cached here.
                BackgroundMessageSender backgroundMessageSender = new BackgroundMessageSender<SmsMessage[]>(
                        new SessionFacadeImpl(),
                        new SmsReceivedHandler(context.getApplicationContext()),
                        new CacheMuteStore(),
                        new DefaultPairingStore());

                backgroundMessageSender.send(context, messages);
            }
        } else if (Telephony.Sms.Intents.WAP_PUSH_RECEIVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The WAP push extra under DATA_KEY holds the encoded PDU bytes, which PduParser
                // decodes into a GenericPdu.
                byte[] pdu = bundle.getByteArray(DATA_KEY);

                PduParser parser = new PduParser(pdu);
                GenericPdu pdu1 = parser.parse();
                BackgroundMessageSender backgroundMessageSender = new BackgroundMessageSender<GenericPdu>(
                        new SessionFacadeImpl(),
                        new MmsReceivedHandler(context.getApplicationContext()),
                        new CacheMuteStore(),
                        new DefaultPairingStore());
                backgroundMessageSender.send(context, pdu1);
            }
        }
    }
}
