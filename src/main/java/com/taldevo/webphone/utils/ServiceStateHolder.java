package com.taldevo.webphone.utils;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one started HandlerThread per name for the services of a session. reset() quits them
 * all, so the next session gets fresh threads.
 */
public class ServiceStateHolder {
    private final Map<String, HandlerThread> threads = new HashMap<>();

    public synchronized HandlerThread getThread(String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return thread;
    }

    public synchronized void reset() {
        for (HandlerThread thread : threads.values()) {
            thread.quitSafely();
        }
        threads.clear();
    }
}
