package com.taldevo.common.services.cache;

import android.os.Parcelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide cache the services share. Values are Parcelable so they can be handed on to
 * another process; storing null removes the key. Registered initializers hear every put, and on
 * registration the values already stored.
 */
public class ServiceCache extends NotificationCache {
    private static final ServiceCache INSTANCE = new ServiceCache();

    private final List<CacheInitializer> initializers = new CopyOnWriteArrayList<>();

    public static ServiceCache getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CacheInitializer initializer) {
        initializers.add(initializer);
        for (Map.Entry<String, Parcelable> entry : values.entrySet()) {
            initializer.onPut(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public synchronized void put(String key, Object value) {
        super.put(key, value);
        for (CacheInitializer initializer : initializers) {
            initializer.onPut(key, (Parcelable) value);
        }
    }
}
