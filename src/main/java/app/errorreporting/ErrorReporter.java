package app.errorreporting;

import androidx.annotation.Nullable;

/**
 * Reporting facade; the Sentry implementation drops calls while ErrorUtils reports reporting as
 * disabled.
 */
public interface ErrorReporter {
    /**
     * The Sentry reporter.
     */
    static ErrorReporter getInstance() {
        return SentryErrorReporter.getInstance();
    }

    /**
     * set the current user
     */
    void setUserId(@Nullable String userId);

    /**
     * remove tag
     */
    void removeTag(@Nullable String key);

    /**
     * send error message to sentry
     */
    void captureMessage(@Nullable String msg);

    /**
     * set key -> value
     */
    void setTag(@Nullable String key, @Nullable String value);

    /**
     * send exception to sentry
     */
    void captureException(@Nullable Exception e);

    /**
     * The name some callers use for captureException.
     */
    default void reportException(@Nullable Exception e) {
        captureException(e);
    }

    /**
     * clear current user from context
     */
    void clearUser();
}
