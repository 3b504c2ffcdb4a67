/*
 * Runs a queued notification task as a platform JobService. For each job it reads the task type
 * from the job extras and builds a fresh TaskProvider with publish, remove and invalidate tasks.
 * It then hands dispatch to NotificationJobController, passing a callback that ends the job.
 */
package com.taldevo.webphone.services.notifications;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.notifications.logic.InvalidateTask;
import com.taldevo.webphone.services.notifications.logic.NotificationJobController;
import com.taldevo.webphone.services.notifications.logic.NotificationSender;
import com.taldevo.webphone.services.notifications.logic.PublishTask;
import com.taldevo.webphone.services.notifications.logic.RemoveTask;
import com.taldevo.webphone.services.notifications.logic.TaskProvider;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

public class NotificationJobService extends JobService {
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final int JOB_ID = 1;
    private static final String TAG = "NotificationJobService";

    /**
     * Passing false tells the scheduler the job succeeded and need not be rescheduled.
     */
    private void finishJob(JobParameters params) {
        jobFinished(params, false);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.debug(TAG, "onStartJob");
        String type = params.getExtras().getString(EXTRA_TYPE);
        TaskProvider taskProvider = new TaskProvider(
                new PublishTask(getApplicationContext(), new NotificationSender(new DefaultPairingStore())),
                new RemoveTask(getApplicationContext()),
                new InvalidateTask(getApplicationContext())
        );

        // The controller's return value goes back to the system as is, so it decides whether the
        // job stays running until the callback fires.
        return new NotificationJobController(taskProvider)
                .dispatchTask(type, () -> finishJob(params));
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule a job stopped before it finished.
        return true;
    }
}
