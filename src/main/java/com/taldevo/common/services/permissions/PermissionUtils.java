package com.taldevo.common.services.permissions;

import android.content.Context;
import android.os.PowerManager;

/**
 * Battery-optimization state of this app.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Setup is done once the app is exempt from battery optimization, the last setup step.
     */
    public static boolean isSetupComplete(Context context) {
        return isIgnoringBatteryOptimizations(context);
    }
}
