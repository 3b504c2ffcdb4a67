package com.taldevo.common.services.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taldevo.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import storage.KeyValueStore;

/**
 * Hands the service cache's values over to the notification listener's cache. initialize
 * broadcasts a messenger; the listener answers with its own (receive), and from then on every put
 * reaches the listener's cache. Puts made before the answer are kept and sent with it.
 */
public class CacheInitializer {
    private static final String TAG = "CacheInitializer";
    private static final String EXTRA_BUNDLE = "cache_bundle";
    private static final String KEY_MESSENGER = "messenger";
    private static final String KEY_KEY = "key";
    private static final String KEY_VALUE = "value";
    private static final int MSG_CONNECT = 1;
    private static final int MSG_PUT = 2;

    private final Map<String, Parcelable> pendingValues = new LinkedHashMap<>();
    private Messenger listenerMessenger;

    /**
     * Broadcasts the action with a messenger the listener answers on.
     */
    public void initialize(Context context, String action) {
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_CONNECT) {
                onConnected(msg.replyTo);
            }
            return true;
        }));
        Bundle bundle = new Bundle();
        bundle.putBinder(KEY_MESSENGER, replyTo.getBinder());
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_BUNDLE, bundle));
    }

    private synchronized void onConnected(Messenger messenger) {
        listenerMessenger = messenger;
        for (Map.Entry<String, Parcelable> entry : pendingValues.entrySet()) {
            send(entry.getKey(), entry.getValue());
        }
        pendingValues.clear();
    }

    /**
     * Called by the service cache for each value it stores (null for a removed key).
     */
    public synchronized void onPut(String key, Parcelable value) {
        if (listenerMessenger == null) {
            pendingValues.put(key, value);
        } else {
            send(key, value);
        }
    }

    private void send(String key, Parcelable value) {
        Message message = Message.obtain(null, MSG_PUT);
        Bundle data = new Bundle();
        data.putString(KEY_KEY, key);
        data.putParcelable(KEY_VALUE, value);
        message.setData(data);
        try {
            listenerMessenger.send(message);
        } catch (RemoteException e) {
            Logger.warning(TAG, "failed sending cache value " + key, e);
        }
    }

    /**
     * The listener side: answers the broadcast made by initialize, so that the values reach the
     * given cache from now on.
     */
    public static void receive(Intent intent, KeyValueStore cache) {
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        if (bundle == null || bundle.getBinder(KEY_MESSENGER) == null) {
            Logger.warning(TAG, "cache init without messenger");
            return;
        }
        Message connect = Message.obtain(null, MSG_CONNECT);
        connect.replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_PUT) {
                Bundle data = msg.getData();
                data.setClassLoader(CacheInitializer.class.getClassLoader());
                cache.put(data.getString(KEY_KEY), data.getParcelable(KEY_VALUE));
            }
            return true;
        }));
        try {
            new Messenger(bundle.getBinder(KEY_MESSENGER)).send(connect);
        } catch (RemoteException e) {
            Logger.warning(TAG, "failed answering cache init", e);
        }
    }
}
