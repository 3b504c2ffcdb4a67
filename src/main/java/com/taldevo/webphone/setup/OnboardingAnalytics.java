/*
 * Holds event names and attribute keys for onboarding analytics, plus static helpers that build an
 * attribute map and hand it to an Analytics reporter. Most helpers send a single key-value pair.
 * The permissions helper sends one entry per permission plus an overall flag. The state helper
 * turns a SetupState.State into a step name sent under the "Android Onboarding" event;
 * SetupActivity calls it whenever its state changes.
 */
package com.taldevo.webphone.setup;

import android.content.pm.PackageManager;

import com.taldevo.log.Logger;
import com.taldevo.report.analytics.Analytics;

import java.util.HashMap;

/**
 * Analytic events for onboarding process.
 */
public class OnboardingAnalytics {

    public static final String WELCOME_EVENT = "Welcome";
    public static final String WELCOME_SUBMITTED_EVENT = "Welcome - submitted";
    public static final String BASIC_PERMISSIONS_EVENT = "Basic permissions";
    public static final String PERMISSIONS_DENIED_EVENT = "permissions_denied";
    public static final String BASIC_PERMISSIONS_DIALOG_SHOWN_EVENT =
            "Basic permissions - dialog shown";
    public static final String QR_SCAN_EVENT = "QR Scan";
    public static final String QR_READ_EVENT = "QR Scan - QR read";
    public static final String CONNECT_TO_PC_EVENT = "Connect to PC";
    public static final String CONNECT_TO_PC_CAMERA_REQUEST_EVENT =
            "Connect to PC - requesting camera permissions";
    public static final String RUN_IN_BACKGROUND_EVENT = "Run in background";
    public static final String RUN_IN_BACKGROUND_POPUP_EVENT = "Run in background popup shown";
    public static final String ENABLE_NOTIFICATION_ACCESS_EVENT = "Enable notification access";
    public static final String NOTIFICATION_ACCESS_SETTINGS_EVENT =
            "Notification Access Settings shown";
    public static final String NOTIFICATION_ACCESS_EXPLANATION_EVENT =
            "Notification access explanation shown";
    public static final String ACCESSIBILITY_EXPLANATION_EVENT =
            "Accessibility explanation shown";
    public static final String ACCESSIBILITY_SETTINGS_LAUNCHED_EVENT =
            "Accessibility permission settings launched";
    public static final String ACCESSIBILITY_SKIPPED_EVENT = "Accessibility skipped";
    public static final String TROUBLESHOOT_STEPS_EVENT = "Troubleshoot steps screen";
    public static final String SOURCE_KEY = "source";
    public static final String SCAN_QR_SCREEN_EVENT = "Scan QR screen";
    public static final String OPEN_SCAN_QR_SCREEN_EVENT = "Open scan QR screen";
    public static final String TROUBLESHOOT_SEND_EMAIL_SCREEN_EVENT =
            "Troubleshoot send email screen";
    public static final String BUTTON_SOURCE = "Button";
    public static final String TEXT_LINK_SOURCE = "Text link";
    public static final String TROUBLESHOOT_SEND_EMAIL_REQUEST_EVENT =
            "Troubleshoot send email request";
    public static final String RESULT_KEY = "result";
    public static final String RESULT_SUCCESS = "Success";
    public static final String RESULT_FAIL = "Fail";
    public static final String XIAOMI_ENABLE_AUTOSTART_CLICKED_EVENT = "Xiaomi enable autostart clicked";
    public static final String XIAOMI_NOTIFICATIONS_ACCESS_CLICKED_EVENT = "Xiaomi notifications access clicked";
    public static final String XIAOMI_NOTIFICATION_SKIP_CLICKED_EVENT = "Xiaomi notification skip clicked";
    public static final String EULA_PRIVACY = "privacy";
    public static final String EULA_TERMS = "terms";
    public static final String PAIRING_METHOD_EVENT = "onboarding_pairing_method";
    private static String TAG = "OnboardingAnalyticsReporter";

    /**
     * Report on basic permissions result.
     *
     * @param result The request result.
     */
    public static void reportBasicPermissionsResult(Analytics reporter,
                                              String[] permissions,
                                              int[] result) {
        // Keys are permission names and values are "true" or "false"; permissions and result are
        // index-aligned, and permissions must be at least as long as result.
        final HashMap<String, String> map = new HashMap<>();
        // Starts false for an empty result so no grants are claimed; e.g. [GRANTED, DENIED] goes
        // true then false, ending false.
        boolean allGranted = result.length > 0;
        for (int i = 0; i < result.length; i++) {
            map.put(permissions[i], Boolean.toString(result[i] == PackageManager.PERMISSION_GRANTED));
            allGranted &= (result[i] == PackageManager.PERMISSION_GRANTED);
        }

        map.put("all granted", Boolean.toString(allGranted));
        // Sent as "Basic permissions result", the base event name with a suffix.
        reporter.report(BASIC_PERMISSIONS_EVENT + " result",
                map);
    }

    /**
     * Report if EULA was clicked and type of link.
     */
    public static void reportEulaClicked(Analytics reporter, final String type) {
        Logger.log(TAG,  "EULA clicked: " + type);
        // Double-brace initialization creates an anonymous HashMap subclass holding the single
        // entry.
        reporter.report("EULA clicked", new HashMap<String, String>() {{
            put("type", type);
        }}
        );
    }

    public static void reportSourceEvent(Analytics reporter, String event, final String source) {
        reporter.report(event, new HashMap<String, String>() {{
            put(SOURCE_KEY, source);
        }}
        );
    }

    public static void reportResultEvent(Analytics reporter, String event, final String result) {
        reporter.report(event, new HashMap<String, String>() {{
            put(RESULT_KEY, result);
        }}
        );
    }

    /**
     * Report State change.
     */
    public static void reportOnboardingState(Analytics reporter, final SetupState.State state) {
        // An unmapped state throws from getStepName before anything is reported.
        reportOnboardingStep(reporter, getStepName(state));
    }

    public static void reportOnboardingStep(Analytics reporter, final String step) {
        // Logged locally as well as sent to the reporter.
        Logger.log(TAG,  "reportOnboardingStep: " + step);
        reporter.report("Android Onboarding", new HashMap<String, String>() {{
            put("step", step);
        }}
        );
    }

    public static void reportPairingMethod(Analytics reporter, final String source) {
        reporter.report(PAIRING_METHOD_EVENT, new HashMap<String, String>() {{
            // The literal "source" is the same key as SOURCE_KEY.
            put("source", source);
        }}
        );
    }

    /**
     * Step names match the event constants, e.g. OVERLAY_ACCESS maps to the same text as
     * BASIC_PERMISSIONS_DIALOG_SHOWN_EVENT.
     */
    private static String getStepName(SetupState.State state) {
        switch (state) {
            case ASK_BATTERY_OPTIMIZATIONS:
                return "Run in background";
            case BASIC_PERMISSIONS:
                return "Basic permissions";
            case OVERLAY_ACCESS:
                return "Basic permissions - dialog shown";
            case SCAN_NOW:
                return "QR Scan";
            case ASK_ENABLING_NOTIFICATION_ACCESS:
                return "Enable notification access";
            case WELCOME:
                return "Welcome";
        }
        // Reached only for a state without a case; every State value has one today, so a new enum
        // constant needs a case here.
        throw new IllegalArgumentException("Unsupported step");
    }
}
