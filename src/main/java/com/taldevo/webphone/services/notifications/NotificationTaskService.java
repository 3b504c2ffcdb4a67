/*
 * Runs a notification task handed over as an intent, on a JobIntentService background thread. It
 * reads the task bundle and type from the intent extras and builds a TaskProvider with publish,
 * remove and invalidate tasks. NotificationTaskController then handles the task. The work counts
 * as finished when onHandleWork returns.
 */
package com.taldevo.webphone.services.notifications;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.notifications.logic.InvalidateTask;
import com.taldevo.webphone.services.notifications.logic.NotificationSender;
import com.taldevo.webphone.services.notifications.logic.NotificationTaskController;
import com.taldevo.webphone.services.notifications.logic.PublishTask;
import com.taldevo.webphone.services.notifications.logic.RemoveTask;
import com.taldevo.webphone.services.notifications.logic.TaskProvider;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

public class NotificationTaskService extends JobIntentService {
    public static final int TASK_ID = 2;
    public static final String EXTRA_TASK = "EXTRA_TASK";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String TAG = "NotificationTaskService";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Logger.debug(TAG, "job started");
        // Either extra may be absent, in which case null is passed on to the controller unchecked.
        Bundle task = intent.getBundleExtra(EXTRA_TASK);
        String type = intent.getStringExtra(EXTRA_TYPE);
        // Built fresh for every work item, with the same three tasks the job service uses.
        TaskProvider taskProvider = new TaskProvider(
                new PublishTask(getApplicationContext(), new NotificationSender(new DefaultPairingStore())),
                new RemoveTask(getApplicationContext()),
                new InvalidateTask(getApplicationContext()));
        new NotificationTaskController(taskProvider).
                handleTask(task, type);
    }
}
