/*
 * Receives Pushy broadcasts, converts the intent extras into a string map and hands it to a
 * PushDispatcher for type-based routing.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldevo.utils.IntentFactory;

import java.util.Map;

public class PushyReceiver extends BroadcastReceiver {
    private static final String TAG = PushyReceiver.class.getSimpleName();

    private PushDispatcher dispatcher;

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> stringStringMap = IntentFactory.toMap(intent.getExtras());
        // A new dispatcher, and with it new handlers, is built on every broadcast.
        dispatcher = PushDispatcherFactory.create(context);
        dispatcher.dispatch(context, stringStringMap);
    }
}
