/*
 * Wraps GoogleApiAvailability to report whether Google Play services is usable, either at any
 * version or at a minimum APK version.
 */
package com.taldevo.webphone.applicationServices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtils {
    private static final int MIN_VERSION = 11;
    /**
     * Sentinel that selects the single-argument availability check, so no minimum version is
     * applied.
     */
    private static final int ANY_VERSION = -1;

    public static boolean isPlayServicesMinVersion(Context context) {
        return isPlayServicesAvailableForVersion(context, MIN_VERSION);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        return isPlayServicesAvailableForVersion(context, ANY_VERSION);
    }

    public static boolean isPlayServicesAvailableForVersion(Context context, int version) {
        int result;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (version == ANY_VERSION) {
            result = googleAPI.isGooglePlayServicesAvailable(context);
        } else {
            result = googleAPI.isGooglePlayServicesAvailable(context, version);
        }
        // Any status other than ConnectionResult.SUCCESS, such as services missing or needing an
        // update, gives false.
        return result == ConnectionResult.SUCCESS;
    }
}
