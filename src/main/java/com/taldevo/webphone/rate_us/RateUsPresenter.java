package com.taldevo.webphone.rate_us;

import android.app.Activity;

public interface RateUsPresenter {

    void setRateUsTitle(@n5.d_2 String title);

    void setRateUsMessage(@n5.d_2 String message);

    void setRateUsCallback(@n5.e_2 RateUsCallback callback);

    @n5.e_2
    RateUsCallback getRateUsCallback();

    void showRateUs(@n5.d_2 Activity activity);

    void setStoreUrl(@n5.d_2 String url);

    void setPackageName(@n5.d_2 String packageName);
}
