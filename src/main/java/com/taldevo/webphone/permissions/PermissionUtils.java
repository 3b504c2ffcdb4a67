package com.taldevo.webphone.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Reads the answer of a runtime-permission request.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * True when a permission was refused and the system will no longer ask for it ("never ask
     * again"), so only the app settings can grant it.
     */
    public static boolean needsRationale(Activity activity, String[] permissions, int[] grantResults) {
        boolean[] granted = new boolean[grantResults.length];
        for (int i = 0; i < grantResults.length; i++) {
            granted[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        return needsRationaleFlags(activity, permissions, granted);
    }

    public static boolean needsRationaleFlags(Activity activity, String[] permissions, boolean[] granted) {
        for (int i = 0; i < permissions.length && i < granted.length; i++) {
            if (!granted[i] && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return true;
            }
        }
        return false;
    }
}
