/*
 * Schedules a deferred job that tells the backend the notification sync id is no longer valid.
 * Each call first sets a persisted "invalidate pending" flag, then asks JobScheduler to run
 * NotificationJobService with the invalidate task type after a short or long delay. The flag is
 * what InvalidateTask checks before doing any network work.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.services.notifications.NotificationJobService;

public class InvalidateQueue implements ResultCallback<InvalidateQueue.RetryDelay> {
    final private static String TAG = "InvalidateQueue";
    /**
     * 1000 × 60 × 60 × 3 = 10,800,000 ms. The SHORT value below is 180,000 ms, which is 3 minutes.
     */
    private final static int LONG_DELAY_MS = 1000 * 60 * 60 * 3; // 3 hours
    private final static int SHORT_DELAY_MS = 1000 * 60 * 3;
    private Context context;

    public enum RetryDelay {
        SHORT,
        LONG
    }

    public InvalidateQueue(Context context) {
        this.context = context;
    }

    private int delayFor(RetryDelay retryDelay) {
        if (retryDelay == RetryDelay.LONG) {
            return LONG_DELAY_MS;
        }
        return SHORT_DELAY_MS;
    }


    @Override
    public void onResult(RetryDelay retryDelay) {
        Logger.d(TAG, "enqueue");
        // The flag is set before scheduling, so it stays set even if no JobScheduler is available
        // and no job is created.
        AppPreferences.setNotificationSyncIdInvalidate(context, true);

        PersistableBundle args = new PersistableBundle();
        args.putString("EXTRA_TYPE", TaskProvider.INVALIDATE_TYPE);
        // The fixed job id 1 means that scheduling again replaces any pending invalidate job
        // instead of adding a second one. The job also waits for any network connection.
        JobInfo job = new JobInfo.Builder(
                1,
                new ComponentName(context, NotificationJobService.class)
        ).setExtras(args)
                .setMinimumLatency(delayFor(retryDelay))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.schedule(job);
        }
    }
}
