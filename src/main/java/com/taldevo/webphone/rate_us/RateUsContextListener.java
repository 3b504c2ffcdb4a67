/*
 * Listener given a Context when a rate-us prompt is shown, dismissed or completed.
 */
package com.taldevo.webphone.rate_us;

import android.content.Context;

public interface RateUsContextListener {
    void onRateUsShown(@androidx.annotation.NonNull Context context);

    void onRateUsDismissed(@androidx.annotation.NonNull Context context);

    void onRateUsCompleted(@androidx.annotation.NonNull Context context);
}
