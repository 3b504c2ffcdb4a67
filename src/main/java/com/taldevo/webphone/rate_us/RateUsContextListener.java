package com.taldevo.webphone.rate_us;

import android.content.Context;

public interface RateUsContextListener {
    void onRateUsShown(@n5.d_2 Context context);

    void onRateUsDismissed(@n5.d_2 Context context);

    void onRateUsCompleted(@n5.d_2 Context context);
}
