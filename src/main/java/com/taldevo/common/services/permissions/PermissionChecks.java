package com.taldevo.common.services.permissions;

import android.content.Context;
import android.provider.Settings;

public final class PermissionChecks {
    private PermissionChecks() {
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isBatteryOptimized(Context context) {
        return !PermissionUtils.isIgnoringBatteryOptimizations(context);
    }
}
