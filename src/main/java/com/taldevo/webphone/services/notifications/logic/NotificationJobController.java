/*
 * Looks up a notification task by its type string and starts it without a bundle. It returns
 * whether a task was found and started.
 */
package com.taldevo.webphone.services.notifications.logic;

import com.taldevo.log.Logger;

public class NotificationJobController {
    private static final String TAG = "NotificationJobController";

    private TaskProvider taskProvider;

    public NotificationJobController(TaskProvider taskProvider) {
        this.taskProvider = taskProvider;
    }

    public boolean dispatchTask(String taskType, NotificationTask.TaskCallback callback) {
        Logger.d(TAG, "onHandleWork started");

        if (taskType == null) {
            Logger.w(TAG, "onHandleWork task type is null");
            return false;
        }

        NotificationTask task = taskProvider.getTask(taskType);
        if (task == null) {
            Logger.w(TAG, "onHandleWork unknown notification task: " + taskType);
            return false;
        }

        // The task gets a null bundle. The return value only means the task was started, and
        // completion is reported through the callback.
        task.execute(null, callback);
        Logger.d(TAG, "onHandleWork ended");
        return true;
    }
}
