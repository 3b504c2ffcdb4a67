package com.taldevo.webphone.services.feedback;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Feedback flow lifecycle. start and stop take an application context, while show needs an
 * activity context to present views.
 */
public interface FeedbackController {

    /**
     * Setting feedback result listener instance.
     *
     * @param listener result callback.
     */
    void setResultListener(@NotNull FeedbackResultListener listener);

    /**
     * Start feedback flow.
     *
     * @param appContext application context instance
     */
    void start(@NotNull Context appContext);

    /**
     * Present feedback views
     *
     * @param context activity context instance
     */
    void show(@NotNull Context context);

    /**
     * Stops feedback flow.
     *
     * @param appContext application context instance
     */
    void stop(@NotNull Context appContext);

    /**
     * Dismiss feedback views
     */
    void dismiss();
}
