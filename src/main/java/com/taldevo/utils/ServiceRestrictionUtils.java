package com.taldevo.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * What the system lets this app do in the background: run services, draw overlays.
 */
public final class ServiceRestrictionUtils {
    private ServiceRestrictionUtils() {
    }

    /**
     * True when the user has restricted the app's background activity (Android 9 and later).
     */
    public static boolean isRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.isBackgroundRestricted();
    }

    public static boolean isServiceAllowed(Context context) {
        return !isRestricted(context);
    }

    /**
     * Restricted when background work is restricted or, unless ignoreBatteryOptimizations (the
     * caller weighs them itself, under its flag), when the app is still under battery
     * optimizations.
     */
    public static boolean isServiceRestricted(Context context, boolean ignoreBatteryOptimizations) {
        if (isRestricted(context)) {
            return true;
        }
        if (ignoreBatteryOptimizations || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Restricted when background work is restricted or the service component is disabled.
     */
    public static boolean isServiceRestricted(Context context, ComponentName service) {
        return isRestricted(context) || context.getPackageManager().getComponentEnabledSetting(service)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /**
     * Overlays need the user's grant from Android 6 on.
     */
    public static boolean needsOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * From Android 11 the overlay screen can no longer open on this app's entry, only on the list.
     */
    public static boolean isSpecialOverlayRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Low-RAM devices on Android 10 and later cannot grant overlays.
     */
    public static boolean isOverlaySupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !ActivityManager.isLowRamDeviceStatic();
    }

    public static boolean canDrawOverlays(Context context) {
        return !needsOverlayPermission() || Settings.canDrawOverlays(context);
    }

    /**
     * True when overlays are not yet granted; with checkSupport, only if the device can grant them.
     */
    public static boolean isOverlayPermissionRequired(Context context, boolean checkSupport) {
        return !canDrawOverlays(context) && (!checkSupport || isOverlaySupported());
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
