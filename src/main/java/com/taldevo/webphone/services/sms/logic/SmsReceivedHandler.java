/*
 * Runs when BackgroundMessageSender lets a received SMS through. SmsPublishService reads the
 * queued intent back under the shared extra keys.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import androidx.core.app.JobIntentService;

import com.taldevo.common.services.phonebook.PhonebookUtils;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.services.sms.SmsPublishService;

/**
 * Turns an incoming SMS, given as the parts of one broadcast, into one SmsPublishService work
 * item, including the sender's contact photo as the icon.
 */
public class SmsReceivedHandler implements ResultCallback<SmsMessage[]> {
    private Context context;
    /**
     * Same id as the MMS handler and SmsMmsRetryJob, because JobIntentService expects one job id
     * per service class.
     */
    private static final int JOB_ID = 3;

    public SmsReceivedHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResult(SmsMessage[] parts) {
        // The array must hold at least one part; the sender address is read from the first part
        // only.
        SmsMessage smsMessage = parts[0];
        StringBuilder body = new StringBuilder();
        // Parts are joined in array order with no separator.
        for (SmsMessage part : parts) {
            body.append(part.getMessageBody());
        }
        Intent intent = new Intent(context, SmsPublishService.class);
        intent.putExtra(SmsPublishService.MESSAGE_TYPE_EXTRA_KEY, SmsPublishService.SMS_TYPE);
        intent.putExtra(SmsPublishService.BODY_EXTRA_KEY, body.toString());
        intent.putExtra(SmsPublishService.ADDRESS_EXTRA_KEY, smsMessage.getOriginatingAddress());
        // The contact photo is looked up here at receive time and sent as the icon extra.
        intent.putExtra(SmsPublishService.ICON_EXTRA_KEY, PhonebookUtils.getContactPhoto(context,
                smsMessage.getOriginatingAddress(), true));
        JobIntentService.enqueueWork(context, SmsPublishService.class, JOB_ID, intent);
    }
}
