/*
 * Schedules a delayed retry of a publish that could not find its stored message. Each call raises
 * the attempt count and gives up after six. Otherwise it stores the message fields in a
 * JobScheduler job that runs SmsJobService after a delay that grows linearly with the attempt
 * number.
 */
package com.taldevo.webphone.services.sms.logic;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.gson.Gson;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.services.sms.SmsJobService;
import com.taldevo.webphone.services.sms.SmsPublishService;

public class SmsMmsRetryQueue implements ResultCallback<Void> {
    private static final String TAG = "SmsMmsRetryQueue";

    /**
     * Every retry uses this one id, and JobScheduler replaces a pending job with the same id, so
     * at most one retry is waiting at a time.
     */
    private static final int JOB_ID = 4;
    private static final int RETRY_BASE_DELAY_MS = 2 * 60 * 1000; // 2 minutes
    private static final int DEADLINE_OFFSET_MS = 5 * 60 * 1000; // 5 minutes
    private static final int MAX_ATTEMPTS = 6;

    private int messageType;
    private String address;
    private String body;
    private final byte[] icon;
    private String transactionId;
    private int retryAttempt;
    private Context context;

    public SmsMmsRetryQueue(int messageType,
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
    public void onResult(Void empty) {
        Logger.info(TAG, "enqueue");

        // The increment happens before the check. An incoming 0 becomes 1 and schedules a retry;
        // an incoming 6 becomes 7 and stops, so one message is retried at most six times.
        if (++retryAttempt > MAX_ATTEMPTS) {
            Logger.info(TAG, "reached max attempts - abort");
            return;
        }

        AppPreferences.setNotificationSyncIdInvalidate(context, true);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt(SmsPublishService.MESSAGE_TYPE_EXTRA_KEY, messageType);
        bundle.putString(SmsPublishService.TRANSACTION_ID_EXTRA_KEY, transactionId);
        bundle.putString(SmsPublishService.ADDRESS_EXTRA_KEY, address);
        bundle.putString(SmsPublishService.BODY_EXTRA_KEY, body);
        // PersistableBundle has no byte array type, so the icon is stored as Gson JSON text; a
        // null icon becomes the text null.
        bundle.putString(SmsPublishService.ICON_EXTRA_KEY, new Gson().toJson(icon));
        bundle.putInt(SmsPublishService.RETRY_ATTEMPT_EXTRA_KEY, retryAttempt);

        // Attempt 1 waits at least 2 minutes with a deadline at 7 minutes; attempt 6 waits at
        // least 12 minutes with a deadline at 17.
        int jobOffsetMs = retryAttempt * RETRY_BASE_DELAY_MS;

        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, SmsJobService.class))
                .setExtras(bundle)
                .setMinimumLatency(jobOffsetMs)
                .setOverrideDeadline(jobOffsetMs + (DEADLINE_OFFSET_MS))
                .build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Without a scheduler, the retry is skipped without any log entry.
        if (scheduler != null) {
            scheduler.schedule(jobInfo);
        }
    }
}
