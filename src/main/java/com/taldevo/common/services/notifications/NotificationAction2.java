package com.taldevo.common.services.notifications;

/**
 * An action the PC asked for on a notification: the action's index and an optional reply text.
 */
public class NotificationAction2 {
    private final int actionId;
    private final String reply;

    public NotificationAction2(int actionId, String reply) {
        this.actionId = actionId;
        this.reply = reply;
    }

    public int getActionId() {
        return actionId;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public String toString() {
        return "NotificationAction2{actionId=" + actionId + ", hasReply=" + (reply != null) + "}";
    }
}
