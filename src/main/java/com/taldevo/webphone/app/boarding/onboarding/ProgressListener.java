/*
 * Single callback reporting whether progress should be shown.
 */
package com.taldevo.webphone.app.boarding.onboarding;

public interface ProgressListener {
    void onProgressChanged(boolean visible);
}
