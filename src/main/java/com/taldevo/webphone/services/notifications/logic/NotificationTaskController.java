/*
 * Runs a notification task picked by type string with its bundle and blocks the calling thread
 * until the task reports completion. A null bundle, a null type or an unknown type is logged and
 * ignored.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.os.Bundle;

import com.taldevo.log.Logger;

import java.util.concurrent.CountDownLatch;

public class NotificationTaskController {

    private static final String TAG = "NotificationTaskController";

    private TaskProvider taskProvider;

    public NotificationTaskController(TaskProvider taskProvider) {
        this.taskProvider = taskProvider;
    }

    public void handleTask(Bundle extra, String taskType) {
        Logger.d(TAG, "onHandleWork started");

        if (extra == null) {
            Logger.w(TAG, "onHandleWork notification bundle is null");
            return;
        }

        if (taskType == null) {
            Logger.w(TAG, "onHandleWork task type is null");
            return;
        }

        NotificationTask task = taskProvider.getTask(taskType);
        if (task == null) {
            Logger.w(TAG, "onHandleWork unknown notification task: " + taskType);
            return;
        }

        try {
            // A one-count latch turns the task's asynchronous completion callback into a blocking
            // wait.
            CountDownLatch latch = new CountDownLatch(1);
            task.execute(extra, latch::countDown);
            // await has no timeout, so the thread stays blocked until the task calls onComplete.
            latch.await();
        } catch (Exception | Error e) {
            Logger.w(TAG, "onHandleWork failed: " + e.getMessage());
        }
        Logger.d(TAG, "onHandleWork ended");
    }
}
