package com.taldevo.utils;

import android.os.Looper;

import com.taldevo.log.Logger;

/**
 * Tells whether the caller runs on the main thread, and warns about work that should not.
 */
public class ThreadChecker {
    private static final String TAG = "ThreadChecker";

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void warnIfMainThread(String caller) {
        if (isMainThread()) {
            Logger.warn(TAG, caller + " called on the main thread");
        }
    }
}
