/*
 * Switches Sentry error reporting on or off behind one static flag, and picks the reporting
 * environment from how the app was installed. setEnabled and setErrorReportingEnabled take the
 * same path. isEnabled exposes the flag that SentryErrorReporter checks before forwarding each
 * call.
 */
package app.errorreporting;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.report.analytics.Analytics;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

/**
 * automatic reporting of crashes
 */
public class ErrorUtils {
    private static final String TAG = "ErrorUtils";
    /**
     * Dedicated error reporting environments
     */
    public final static String ENVIRONMENT_PRODUCTION = "production";
    public final static String ENVIRONMENT_DAILY = "daily";
    private static boolean enabled = false;

    public static void setEnabled(Context context, boolean shouldEnable, String dsn) {
        setErrorReportingEnabled(context, shouldEnable, dsn);
    }
    /**
     * A null installer package name means no installer was recorded for the app, and that selects
     * the daily environment.
     */
    private static boolean isSideloaded(final Context context) {
        return context.getPackageManager()
                .getInstallerPackageName(context.getPackageName()) == null;
    }

    /**
     * Returns the current value of error reporting event handling
     */
    public static boolean isEnabled() {
        return enabled;
    }

    private static void configure(final String dsn, final String environment, final SentryAndroidOptions options) {
        options.setDsn(dsn);
        options.setEnvironment(environment);
    }

    public static void setErrorReportingEnabled(final Context context, final boolean enable, final String dsn) {
        // A call with the current value does nothing, so Sentry is initialised or closed only when
        // the state changes.
        if (enable == enabled) {
            return;
        }

        // The flag is stored before the checks below, so an empty DSN or disabled analytics still
        // leaves isEnabled returning true without init being called.
        enabled = enable;
        Logger.info(TAG, "setErrorReportingEnabled: enabled=" + enable);

        if (enable) {
            // The DSN must not be null on the enabling path; an empty DSN skips initialisation.
            if (dsn.isEmpty() || !Analytics.isEnabled()) {
                return;
            }
            String environment;
            if (isSideloaded(context)) {
                environment = ENVIRONMENT_DAILY;
            } else {
                environment = ENVIRONMENT_PRODUCTION;
            }
            Logger.info(TAG, "Initializing error reporting, environment: " + environment);
            final String finalEnvironment = environment;
            // Sentry invokes the options callback during init, which applies the DSN and the
            // chosen environment.
            SentryAndroid.init(context, options -> configure(dsn, finalEnvironment, options));
        }
        else {
            // Disabling closes the Sentry client.
            Sentry.close();
        }
    }
}
