/*
 * Single no-argument callback fired when the next action is chosen.
 */
package com.taldevo.webphone.app.boarding.onboarding;

public interface NextClickListener {
    void onNextClicked();
}
