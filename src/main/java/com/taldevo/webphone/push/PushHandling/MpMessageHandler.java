/*
 * Claims messages whose data carries the mp_message key and passes them to the reporting manager,
 * leaving every other message unclaimed.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.taldevo.webphone.reporting.ReportingManager;

/**
 * This class handles mp_message id tagged messages.
 */
public class MpMessageHandler implements MessageHandler {

    private static final String MP_MESSAGE_KEY = "mp_message";

    @Override
    public boolean handle(Context context, RemoteMessage message) {
        // Returning false lets the caller fall back to the type-based dispatcher, as
        // onMessageReceived does.
        if (message.getData() == null || !message.getData().containsKey(MP_MESSAGE_KEY)) {
            return false;
        }

        ReportingManager.Companion.handleRemoteMessage(context, message);
        return true;
    }
}
