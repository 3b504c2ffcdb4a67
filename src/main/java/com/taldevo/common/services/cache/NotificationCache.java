package com.taldevo.common.services.cache;

import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import storage.KeyValueStore;

/**
 * The notification listener's copy of the service cache: the values the session side puts are
 * handed over by CacheInitializer. Storing null removes the key.
 */
public class NotificationCache implements KeyValueStore {
    protected final Map<String, Parcelable> values = new ConcurrentHashMap<>();

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Parcelable get(String key) {
        return values.get(key);
    }

    @Override
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, (Parcelable) value);
        }
    }
}
