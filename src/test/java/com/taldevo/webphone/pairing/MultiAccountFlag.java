package com.taldevo.webphone.pairing;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.ResourceFeatureSource;

import java.lang.reflect.Field;
import java.util.Map;

/** Turns the multi_account feature flag, read once from resources, on or off for a test. */
final class MultiAccountFlag {
    private MultiAccountFlag() {
    }

    @SuppressWarnings("unchecked")
    static void set(Context context, boolean on) throws Exception {
        Field features = ResourceFeatureSource.class.getDeclaredField("features");
        features.setAccessible(true);
        ((Map<String, Boolean>) features.get(ResourceFeatureSource.getInstance(context))).put("multi_account", on);
    }
}
