package com.taldevo.common.services.permissions;

import android.content.Context;

public final class BatteryOptimizationPermission {
    private BatteryOptimizationPermission() {
    }

    /**
     * True while the app is still subject to battery optimization.
     */
    public static boolean isRequired(Context context) {
        return PermissionChecks.isBatteryOptimized(context);
    }
}
