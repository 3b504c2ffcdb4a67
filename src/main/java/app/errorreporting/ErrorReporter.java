package app.errorreporting;

import n5.e_2;

/**
 * Reporting facade; the Sentry implementation drops calls while ErrorUtils reports reporting as
 * disabled.
 */
public interface ErrorReporter {
    /**
     * set the current user
     */
    void setUserId(@e_2 String userId);

    /**
     * remove tag
     */
    void removeTag(@e_2 String key);

    /**
     * send error message to sentry
     */
    void captureMessage(@e_2 String msg);

    /**
     * set key -> value
     */
    void setTag(@e_2 String key, @e_2 String value);

    /**
     * send exception to sentry
     */
    void captureException(@e_2 Exception e);

    /**
     * clear current user from context
     */
    void clearUser();
}
