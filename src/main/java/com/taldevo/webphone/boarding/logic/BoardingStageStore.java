/*
 * Persists one boolean completion flag per boarding stage in private SharedPreferences, keyed by
 * the enum constant name, so progress survives restarts. Writes use apply, so they return before
 * the data reaches disk.
 */
package com.taldevo.webphone.boarding.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * store and manages boarding stage flags
 */
public class BoardingStageStore {
    private static final String PREFS_NAME = "boarding";
    private SharedPreferences prefs;

    public BoardingStageStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isStageCompleted(BoardingStageStore.BoardingStage stage) {
        // Stages never written read as not completed.
        return prefs.getBoolean(stage.name(), false);
    }

    public void clearStage(BoardingStageStore.BoardingStage stage) {
        // Writes false rather than removing the key; reads give the same result either way.
        prefs.edit().putBoolean(stage.name(), false).apply();
    }

    public void markStageCompleted(BoardingStageStore.BoardingStage stage) {
        prefs.edit().putBoolean(stage.name(), true).apply();
    }

    /**
     * Constant names are the stored keys, so renaming one loses its saved state.
     */
    public enum BoardingStage {
        WELCOME,
        PERMISSIONS_BASIC_REASON,
        PERMISSIONS_BASIC,
        PERMISSIONS_NOTIFICATIONS,
        PERMISSIONS_XIAOMI_AUTOSTART,
        PERMISSIONS_XIAOMI_NOTIFICATIONS,
        PERMISSIONS_BATTERY_OPTIMIZATION,
        TROUBLESHOOTING_STEPS,
        TROUBLESHOOTING_SEND_EMAIL,
        SCAN
    }
}
