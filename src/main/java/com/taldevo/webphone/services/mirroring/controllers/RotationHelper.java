package com.taldevo.webphone.services.mirroring.controllers;

import android.content.Context;
import android.content.res.Configuration;

import com.taldevo.utils.RotationUtils;

/**
 * Resolves the current rotation state, either from the configuration orientation
 * or from the rotation reported by RotationUtils.
 */
public class RotationHelper {

    public static int getRotationState(Context context) {
        int state;

        // when the configuration orientation is used, portrait maps to 0 and any other orientation to 1
        if (RotationUtils.shouldUseConfigurationOrientation(context)) {
            int orientation = context.getResources().getConfiguration().orientation;
            state = orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        } else {
            // The value from RotationUtils.getRotation is returned unchanged, so callers may see
            // values other than 0 and 1.
            state = RotationUtils.getRotation(context);
        }

        return state;
    }
}
