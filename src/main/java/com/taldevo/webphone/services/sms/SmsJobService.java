/*
 * Runs a scheduled SMS/MMS retry. It reads the message fields that SmsMmsRetryQueue stored in the
 * job extras and hands them to SmsMmsRetryJob, which puts the message back on SmsPublishService's
 * work queue.
 */
package com.taldevo.webphone.services.sms;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import com.google.gson.Gson;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.sms.logic.SmsMmsRetryJob;

public class SmsJobService extends JobService {
    private static final String TAG = "SmsJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger.info(TAG, "onStartJob");

        PersistableBundle bundle = jobParameters.getExtras();
        int messageType = bundle.getInt(SmsPublishService.MESSAGE_TYPE_EXTRA_KEY, 0);
        String address = bundle.getString(SmsPublishService.ADDRESS_EXTRA_KEY);
        String body = bundle.getString(SmsPublishService.BODY_EXTRA_KEY);
        // The icon arrives as a Gson JSON string; a missing extra or the text null decodes to a
        // null array.
        byte[] icon = new Gson().fromJson(bundle.getString(SmsPublishService.ICON_EXTRA_KEY), byte[].class);
        String mmsTransactionId = bundle.getString(SmsPublishService.TRANSACTION_ID_EXTRA_KEY);
        int retryAttempt = bundle.getInt(SmsPublishService.RETRY_ATTEMPT_EXTRA_KEY, 0);

        new SmsMmsRetryJob(
                messageType,
                address,
                body,
                icon,
                mmsTransactionId,
                retryAttempt,
                getApplicationContext()
        ).retry();

        // False tells the scheduler the work is done on return, because the actual publishing
        // happens later in SmsPublishService.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
