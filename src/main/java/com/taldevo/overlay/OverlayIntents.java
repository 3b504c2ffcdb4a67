package com.taldevo.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

/**
 * Intents that open the system screen where the user lets this app draw over other apps.
 */
public final class OverlayIntents {
    private OverlayIntents() {
    }

    /**
     * Null before Android 6, where overlays need no grant.
     */
    @Nullable
    public static Intent getOverlaySettingsIntent(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * The settings screen for this app; on Android 6 and later the overlay screen.
     */
    public static Intent createOverlayIntent(Context context) {
        Intent intent = getOverlaySettingsIntent(context);
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        return intent;
    }

    /**
     * Like createOverlayIntent, startable from a context that is not an activity.
     */
    public static Intent createPermissionIntent(Context context) {
        return createOverlayIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
