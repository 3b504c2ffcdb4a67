package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * This class represents a remote message handler
 */
public interface MessageHandler {

    /**
     * Handles the given RemoteMessage.
     *
     * @param context The context
     * @param message The message to handle
     * @return True if the message was handled, false otherwise.
     */
    boolean handle(Context context, RemoteMessage message);
}
