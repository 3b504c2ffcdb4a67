/*
 * Puts a message back on SmsPublishService's work queue with its stored fields and current attempt
 * count. SmsJobService calls it when a retry scheduled by SmsMmsRetryQueue fires, so the publish
 * path runs again from the start.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.sms.SmsPublishService;

public class SmsMmsRetryJob implements Retryable {
    private static final String TAG = "SmsMmsRetryJob";
    private int messageType;
    private String address;
    private String body;
    private byte[] icon;
    private String transactionId;
    private int retryAttempt;
    private Context context;
    /**
     * Shares id 3 with the receive handlers because JobIntentService expects one job id for all
     * work sent to the same service class.
     */
    private static final int JOB_ID = 3;

    public SmsMmsRetryJob(int messageType,
                          String address,
                          String body,
                          byte[] icon,
                          String transactionId,
                          int retryAttempt,
                          Context context) {
        this.messageType = messageType;
        this.address = address;
        this.body = body;
        this.icon = icon;
        this.transactionId = transactionId;
        this.retryAttempt = retryAttempt;
        this.context = context;
    }

    @Override
    public void retry() {
        Logger.info(TAG, "retry");

        Intent intent = new Intent(context, SmsPublishService.class);
        intent.putExtra(SmsPublishService.MESSAGE_TYPE_EXTRA_KEY, messageType);
        intent.putExtra(SmsPublishService.TRANSACTION_ID_EXTRA_KEY, transactionId);
        intent.putExtra(SmsPublishService.ADDRESS_EXTRA_KEY, address);
        intent.putExtra(SmsPublishService.BODY_EXTRA_KEY, body);
        intent.putExtra(SmsPublishService.ICON_EXTRA_KEY, icon);
        // The attempt count goes through unchanged; SmsMmsRetryQueue increments it only if this
        // publish also fails to find the message.
        intent.putExtra(SmsPublishService.RETRY_ATTEMPT_EXTRA_KEY, retryAttempt);

        JobIntentService.enqueueWork(context, SmsPublishService.class, JOB_ID, intent);
    }
}
