/*
 * Stores three one-time flags recording whether particular vendor-specific setup screens have been
 * shown, in the "setup" shared-preferences file. Each flag reads false until its mark method sets
 * it to true, and nothing here clears them.
 */
package com.taldevo.webphone.setup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SetupPreferences extends Activity {
    private static final String VIVO_REBOOT_WARNING_KEY = "vivo_reboot_warning";
    private static final String OPPO_POWER_KEY = "oppo_power";
    private static final String VIVO_APPFILTER_KEY = "vivo_appfilter";
    private static final String PREFS_NAME = "setup";
    private SharedPreferences preferences;

    public SetupPreferences(Context context) {
        // MODE_MULTI_PROCESS makes the platform reload the file on each getSharedPreferences call,
        // so writes from other processes are seen when an instance is created.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public boolean isOppoPowerShown() {
        return preferences.getBoolean(OPPO_POWER_KEY, false);
    }

    public boolean isVivoAppFilterShown() {
        return preferences.getBoolean(VIVO_APPFILTER_KEY, false);
    }

    public boolean isVivoRebootWarningShown() {
        return preferences.getBoolean(VIVO_REBOOT_WARNING_KEY, false);
    }

    public void markOppoPowerShown() {
        // apply updates the in-memory value at once and writes to disk asynchronously.
        preferences.edit().putBoolean(OPPO_POWER_KEY, true).apply();
    }

    public void markVivoAppFilterShown() {
        preferences.edit().putBoolean(VIVO_APPFILTER_KEY, true).apply();
    }

    public void markVivoRebootWarningShown() {
        preferences.edit().putBoolean(VIVO_REBOOT_WARNING_KEY, true).apply();
    }
}
