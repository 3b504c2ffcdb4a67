/*
 * Checked signal that a FeatureSource holds no value for a name.
 */
package com.taldevo.webphone.applicationFeatures;

public class FeatureNotFoundException extends Exception {
    public FeatureNotFoundException() {
        super("Feature setting not found.");
    }
}
