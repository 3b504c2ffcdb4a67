/*
 * Turns a parsed MMS PDU into one SmsPublishService work item holding the transaction id, sender
 * and subject. It puts no icon extra on the intent.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.google.android.mms_scr.pdu.EncodedStringValue;
import com.google.android.mms_scr.pdu.GenericPdu;
import com.google.android.mms_scr.pdu.PduHeaders;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.services.sms.SmsPublishService;

public class MmsReceivedHandler implements ResultCallback<GenericPdu> {
    private static final String TAG = "i";
    private Context context;
    /**
     * Must match the id that SmsReceivedHandler and SmsMmsRetryJob use, since JobIntentService
     * expects one job id per service class.
     */
    private static final int JOB_ID = 3;

    public MmsReceivedHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResult(GenericPdu genericPdu) {
        PduHeaders headers = genericPdu.getPduHeaders();
        // A PDU without headers or without a transaction id is dropped, because the transaction id
        // is what SmsPublishService later passes to ThreadIdResolverFactory.
        if (headers == null) {
            Log.d(TAG, "pdu header is null");
            return;
        }
        byte[] t = headers.getTextString(PduHeaders.TRANSACTION_ID);

        if (t == null) {
            Log.d(TAG, "can't get transaction id from pdu headers");
            return;
        }
        EncodedStringValue encodedSubject = headers.getEncodedStringValue(PduHeaders.SUBJECT);
        String subject;
        if (encodedSubject == null) {
            Log.d(TAG, "subject is null");
            // A missing subject becomes an empty string, which is sent as the body.
            subject = "";
        } else {
            subject = encodedSubject.getString();
            Log.d(TAG, "subject is: " + Logger.sanitize(subject));
        }

        // An absent sender leaves the address empty rather than null.
        String from = "";
        if (genericPdu.getFrom() != null){
            from = genericPdu.getFrom().getString();
        }

        Intent intent = new Intent(context, SmsPublishService.class);
        intent.putExtra(SmsPublishService.MESSAGE_TYPE_EXTRA_KEY, SmsPublishService.MMS_TYPE);
        // The bytes are decoded with the platform default charset.
        intent.putExtra(SmsPublishService.TRANSACTION_ID_EXTRA_KEY, new String(t));
        intent.putExtra(SmsPublishService.ADDRESS_EXTRA_KEY, from);
        intent.putExtra(SmsPublishService.BODY_EXTRA_KEY, subject);
        JobIntentService.enqueueWork(context, SmsPublishService.class, JOB_ID, intent);
    }
}
