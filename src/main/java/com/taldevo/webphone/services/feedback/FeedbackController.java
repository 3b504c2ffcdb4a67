package com.taldevo.webphone.services.feedback;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Feedback flow lifecycle. openRate and laterRate take an application context, while cancelRate
 * needs an activity context to present views.
 */
public interface FeedbackController {

    /**
     * Setting feedback result listener instance.
     *
     * @param listener result callback.
     */
    void setResultListener(@NotNull FeedbackResultListener listener);

    /**
     * The user chose to rate; opens the store.
     *
     * @param appContext application context instance
     */
    void openRate(@NotNull Context appContext);

    /**
     * The user declined to rate.
     *
     * @param context activity context instance
     */
    void cancelRate(@NotNull Context context);

    /**
     * The user chose to rate later.
     *
     * @param appContext application context instance
     */
    void laterRate(@NotNull Context appContext);

    /**
     * Dismiss feedback views
     */
    void dismiss();
}
