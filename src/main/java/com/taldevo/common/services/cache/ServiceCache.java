package com.taldevo.common.services.cache;

import android.os.Parcelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import storage.KeyValueStore;

/**
 * The process-wide cache the services share. Values are Parcelable so they can be handed on to
 * another process; storing null removes the key. Registered initializers hear every put, and on
 * registration the values already stored.
 */
public class ServiceCache implements KeyValueStore {
    private static final ServiceCache INSTANCE = new ServiceCache();

    private final Map<String, Parcelable> values = new ConcurrentHashMap<>();
    private final List<CacheInitializer> initializers = new CopyOnWriteArrayList<>();

    public static ServiceCache getInstance() {
        return INSTANCE;
    }

    public void register(CacheInitializer initializer) {
        initializers.add(initializer);
        for (Map.Entry<String, Parcelable> entry : values.entrySet()) {
            initializer.onPut(entry.getKey(), entry.getValue());
        }
    }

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
        for (CacheInitializer initializer : initializers) {
            initializer.onPut(key, (Parcelable) value);
        }
    }
}
