package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.push.PushHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushDispatcher {
    private static final String TAG = "c";
    private static final String TYPE_KEY = "type";
    private HashMap<String, PushHandler> handlers;

    public PushDispatcher(List<PushHandler> handlers) {

        this.handlers = new HashMap<>();

        for (PushHandler handler: handlers) {
            // Handlers are keyed by getType(). A later handler with the same type replaces an
            // earlier one.
            this.handlers.put(handler.getType(), handler);
        }
    }

    /**
     * Dispatches the push message to the appropriate handler, according to the type
     * provided on the push message.
     */
    public void dispatch(Context context, Map<String, String> remoteMessage) {

        // Check if message contains a data payload
        if (remoteMessage.size() <= 0) {
            Logger.warn(TAG, "ignoring empty remote message");
            return;
        }

        Logger.info(TAG, "Message data payload: " + remoteMessage);

        // Check if message contains a type
        if (!remoteMessage.containsKey(TYPE_KEY)) {
            Logger.warn(TAG, "ignoring remote message without type key");
            return;
        }

        // check if we know(and support) this
        String type = remoteMessage.get(TYPE_KEY);
        // The type must match a registered getType() value exactly. A type whose handler the
        // factory left out is dropped here.
        if (!handlers.containsKey(type)) {
            Logger.warn(TAG, "ignoring remote message with unknown type");
            return;
        }

        PushHandler handler = handlers.get(type);

        // This covers a null value stored under a key that passed containsKey.
        if (handler == null) {
            Logger.warn(TAG, "no handler for type: " + type);
            return;
        }

        // check if we've got valid parameters
        if (!handler.validateParams(remoteMessage)) {
            Logger.warn(TAG, "ignoring remote message with invalid parameters");
            return;
        }

        // Handlers run only after validateParams has passed. A false result is only logged.
        boolean wasHandled = handler.handle(context, remoteMessage);
        if (!wasHandled) {
            Logger.warn(TAG, "unhandled message " + type);
        }
    }
}
