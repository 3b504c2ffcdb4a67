/*
 * Contract for a rate-us prompt: setters supply its title, message, store URL, package name and
 * result callback, and showRateUs presents it on an Activity.
 */
package com.taldevo.webphone.rate_us;

import android.app.Activity;

public interface RateUsPresenter {

    void setRateUsTitle(@androidx.annotation.NonNull String title);

    void setRateUsMessage(@androidx.annotation.NonNull String message);

    /**
     * Accepts null to clear the callback, so getRateUsCallback may return null.
     */
    void setRateUsCallback(@androidx.annotation.Nullable RateUsCallback callback);

    @androidx.annotation.Nullable
    RateUsCallback getRateUsCallback();

    void showRateUs(@androidx.annotation.NonNull Activity activity);

    void setStoreUrl(@androidx.annotation.NonNull String url);

    void setPackageName(@androidx.annotation.NonNull String packageName);
}
