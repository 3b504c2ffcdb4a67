/*
 * Single setter-style callback toggling whether skipping is enabled.
 */
package com.taldevo.webphone.app.boarding.onboarding;

public interface SkipEnabledListener {
    void setSkipEnabled(boolean enabled);
}
