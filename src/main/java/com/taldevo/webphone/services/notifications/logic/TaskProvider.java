/*
 * Maps the three task-type strings carried in job and intent extras to the publish, remove and
 * invalidate task instances given at construction.
 */
package com.taldevo.webphone.services.notifications.logic;

public class TaskProvider {

    public static final String PUBLISH_TYPE = "TYPE_PUBLISH";
    public static final String REMOVE_TYPE = "TYPE_REMOVE";
    public static final String INVALIDATE_TYPE = "TYPE_INVALIDATE";

    private NotificationTask publishTask;
    private NotificationTask removeTask;
    private NotificationTask invalidateTask;


    public TaskProvider(NotificationTask publishTask, NotificationTask removeTask, NotificationTask invalidateTask) {
        this.publishTask = publishTask;
        this.removeTask = removeTask;
        this.invalidateTask = invalidateTask;
    }

    public NotificationTask getTask(String type) {
        // A Java string switch throws NullPointerException on a null type, which is why both
        // controllers check for null first. Unknown types return null.
        switch (type) {
            case PUBLISH_TYPE:
                return publishTask;
            case REMOVE_TYPE:
                return removeTask;
            case INVALIDATE_TYPE:
                return invalidateTask;
            default:
                return null;
        }
    }
}
