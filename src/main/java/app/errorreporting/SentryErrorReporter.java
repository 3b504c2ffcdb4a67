/*
 * Forwards ErrorReporter calls to the static Sentry API through one lazily created instance. User,
 * tag, message and exception calls are dropped while ErrorUtils reports that error reporting is
 * disabled. clearUser does not check the flag and always clears the Sentry user.
 */
package app.errorreporting;

import io.sentry.Sentry;
import io.sentry.protocol.User;

public class SentryErrorReporter implements ErrorReporter {

    /**
     * Created on the first getInstance call, with the null check repeated inside the lock so that
     * concurrent first calls construct one instance.
     */
    private static SentryErrorReporter instance = null;

    private SentryErrorReporter() {
    }

    public static SentryErrorReporter getInstance() {
        if (instance == null) {
            synchronized (SentryErrorReporter.class) {
                if (instance == null) {
                    instance = new SentryErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * set the current user
     */
    @Override
    public void setUserId(String userId) {
        if (ErrorUtils.isEnabled()) {
            // Only the id is set on a new User, which replaces any user Sentry held before.
            User user = new User();
            user.setId(userId);
            Sentry.setUser(user);
        }
    }

    /**
     * remove tag
     */
    @Override
    public void removeTag(String key) {
        if (ErrorUtils.isEnabled()) {
            Sentry.removeTag(key);
        }
    }

    /**
     * send error message to sentry
     */
    @Override
    public void captureMessage(String msg) {
        if (ErrorUtils.isEnabled()) {
            Sentry.captureMessage(msg);
        }
    }

    /**
     * set key -> value
     */
    @Override
    public void setTag(String key, String value) {
        if (ErrorUtils.isEnabled()) {
            Sentry.setTag(key, value);
        }
    }

    @Override
    public void captureException(Exception e) {
        if (ErrorUtils.isEnabled()) {
            Sentry.captureException(e);
        }
    }

    @Override
    public void clearUser() {
        // Runs whatever the enabled flag is, so the user is cleared even after reporting has been
        // switched off.
        Sentry.setUser(null);
    }
}
