/*
 * Base for transfer work: each task keeps the id it was built with, and subclasses supply execute.
 */
package com.taldevo.webphone.services.transfer;

public abstract class TransferTask {
    private final int taskId;

    public TransferTask(int taskId) {
        this.taskId = taskId;
    }

    public abstract void execute();

    public final int getTaskId() {
        return taskId;
    }
}
