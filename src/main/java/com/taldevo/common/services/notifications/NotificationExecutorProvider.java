package com.taldevo.common.services.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.taldevo.companion.CompanionDeviceProvider;
import com.taldevo.log.Logger;

import java.util.List;

/**
 * Runs a notification's action for the PC: sends the action's intent, with the reply text filled
 * into its remote inputs when there is one.
 */
public class NotificationExecutorProvider {
    private static final String TAG = "NotificationExecutor";

    public interface ResultListener {
        void onResult(boolean success);
    }

    public interface Executor {
        void execute(StatusBarNotification sbn, NotificationAction2 action, boolean wearable, ResultListener listener);
    }

    private final Context context;
    private final CompanionDeviceProvider companionDeviceProvider;

    public NotificationExecutorProvider(Context context, CompanionDeviceProvider companionDeviceProvider) {
        this.context = context;
        this.companionDeviceProvider = companionDeviceProvider;
    }

    public Executor getExecutor() {
        return this::execute;
    }

    /**
     * The action id is the index among the phone actions, or among the wearable actions when
     * wearable is set.
     */
    private void execute(StatusBarNotification sbn, NotificationAction2 action, boolean wearable, ResultListener listener) {
        Notification notification = sbn.getNotification();
        Notification.Action[] actions = notification.actions;
        if (wearable) {
            List<Notification.Action> wearableActions = new Notification.WearableExtender(notification).getActions();
            actions = wearableActions.toArray(new Notification.Action[0]);
        }
        int index = action.getActionId();
        if (actions == null || index < 0 || index >= actions.length || actions[index].actionIntent == null) {
            Logger.debug(TAG, "execute: no action " + index + " on " + sbn.getKey());
            listener.onResult(false);
            return;
        }
        Notification.Action target = actions[index];
        Intent fillIn = new Intent();
        RemoteInput[] inputs = target.getRemoteInputs();
        if (action.getReply() != null && inputs != null && inputs.length > 0) {
            Bundle results = new Bundle();
            for (RemoteInput input : inputs) {
                results.putCharSequence(input.getResultKey(), action.getReply());
            }
            RemoteInput.addResultsToIntent(inputs, fillIn, results);
        }
        try {
            target.actionIntent.send(context, 0, fillIn);
            listener.onResult(true);
        } catch (PendingIntent.CanceledException e) {
            Logger.debug(TAG, "execute: action intent canceled", e);
            listener.onResult(false);
        }
    }
}
