/*
 * Declares one callback that hands an Activity to an implementer.
 */
package com.taldevo.webphone.boarding.logic;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityAttacher {
    void attach(@NotNull Activity activity);
}
