/*
 * Lets a system setting override a feature value. Each lookup reads the setting under the prefixed
 * name, and only when that setting is absent does it ask the fallback source given at creation.
 */
package com.taldevo.webphone.applicationFeatures;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class SettingsFeatureSource implements FeatureSource {
    /**
     * A feature such as "sms" is read from the system setting "taldevo_sms".
     */
    private static final String KEY_PREFIX = "taldevo_";

    private static SettingsFeatureSource instance;
    private final ContentResolver resolver;
    private final FeatureSource fallbackSource;

    private SettingsFeatureSource(Context context, FeatureSource fallbackSource) {
        this.resolver = context.getContentResolver();
        this.fallbackSource = fallbackSource;
    }

    /**
     * The first call fixes both the resolver and the fallback; later arguments are ignored.
     */
    public static FeatureSource getInstance(Context context, FeatureSource fallbackSource) {
        if (instance == null) {
            synchronized (SettingsFeatureSource.class) {
                if (instance == null) {
                    instance = new SettingsFeatureSource(context, fallbackSource);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isEnabled(String featureName) throws FeatureNotFoundException {
        // Read fresh on every call, with nothing cached.
        String value = Settings.System.getString(resolver, KEY_PREFIX + featureName);
        if (value == null) {
            // An absent setting defers fully to the fallback, including its
            // FeatureNotFoundException.
            return fallbackSource.isEnabled(featureName);
        } else {
            // parseBoolean returns true only for "true" in any letter case; "1" or "yes" give
            // false.
            return Boolean.parseBoolean(value);
        }
    }
}
