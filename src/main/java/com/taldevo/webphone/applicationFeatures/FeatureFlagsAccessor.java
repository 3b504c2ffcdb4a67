/*
 * Returns the shared FeatureFlags over the shared resource source; the first context given
 * decides.
 */
package com.taldevo.webphone.applicationFeatures;

import android.content.Context;

public class FeatureFlagsAccessor {
    public static FeatureFlags get(Context context) {
        return FeatureFlags.getInstance(ResourceFeatureSource.getInstance(context));
    }
}
