package com.taldevo.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Reads and sets the screen rotation through the system rotation settings. Writing needs the
 * WRITE_SETTINGS grant; without it the writes are skipped.
 */
public final class RotationUtils {

    /**
     * The rotation settings as found before mirroring changed them.
     */
    public static final class RotationLockState {
        final int accelerometerRotation;
        final int userRotation;

        RotationLockState(int accelerometerRotation, int userRotation) {
            this.accelerometerRotation = accelerometerRotation;
            this.userRotation = userRotation;
        }
    }

    private RotationUtils() {
    }

    /**
     * The display rotation as a Surface.ROTATION_* value.
     */
    public static int getRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }

    /**
     * True on devices whose natural orientation is landscape, where the display rotation does not
     * tell portrait from landscape.
     */
    public static boolean shouldUseConfigurationOrientation(Context context) {
        int rotation = getRotation(context);
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return rotated != landscape;
    }

    public static RotationLockState getRotationLockState(Context context) {
        return new RotationLockState(
                Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1),
                Settings.System.getInt(context.getContentResolver(), Settings.System.USER_ROTATION, Surface.ROTATION_0));
    }

    /**
     * Locks the screen in portrait (0) or landscape (any other state).
     */
    public static void setRotation(Context context, int rotationState) {
        if (!Settings.System.canWrite(context)) {
            return;
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION,
                rotationState == 0 ? Surface.ROTATION_0 : Surface.ROTATION_90);
    }

    public static void restoreRotationLockState(Context context, RotationLockState state) {
        if (state == null || !Settings.System.canWrite(context)) {
            return;
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION, state.userRotation);
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, state.accelerometerRotation);
    }
}
