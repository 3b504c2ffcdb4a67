/*
 * Looks up one feature value by name; absence throws FeatureNotFoundException.
 */
package com.taldevo.webphone.applicationFeatures;

public interface FeatureSource {
    boolean isEnabled(String featureName) throws FeatureNotFoundException;
}
