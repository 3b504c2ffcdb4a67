package com.taldevo.common.services.permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents that take the user to the battery-optimization exemption.
 */
public final class PermissionIntents {
    private PermissionIntents() {
    }

    public static boolean isRequired(Context context) {
        return BatteryOptimizationPermission.isRequired(context);
    }

    /**
     * Asks directly to exempt this app.
     */
    public static Intent getDefaultIntent(Context context) {
        return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * The list of optimized apps, or null when no activity shows it.
     */
    public static Intent getAlternativeIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
