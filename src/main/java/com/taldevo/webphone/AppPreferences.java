/*
 * Keeps the app's settings, counters and onboarding flags as typed values in one SharedPreferences
 * file named "main", each under its own key constant. Every method is static and goes through
 * getPreferences, so the class holds no state of its own. Each getter returns a fixed default
 * while its key has never been written. Writes use apply, which saves in the background, except
 * nextNotificationSyncId, which uses commit. The two push-token setters each store their token and
 * remove the other one, so after either call only that token remains.
 */
package com.taldevo.webphone;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;

import org.jetbrains.annotations.NotNull;

public class AppPreferences {

    /**
     * These two keys are public, and getPreferences is public too, so other code can read or write
     * these entries on the file directly.
     */
    public static final String KEY_UNIQUE_ID = "unique_id";
    public static final String KEY_REPORTING_ENABLED = "reporting_enabled";
    /**
     * File name for every value here; changing it would make all stored values unreachable, and
     * every getter would fall back to its default.
     */
    private static final String PREFS_NAME = "main";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_PUSHY_TOKEN = "pushy_token";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_FIRST_CONN_REPORTED = "first_conn_reported";
    private static final String KEY_FIRST_LAUNCH_REPORTED = "first_launch_reported";
    private static final String KEY_PAIRING_CLIENT_ID = "pairing_client_id";
    private static final String KEY_FIRST_CONN_ANIM_PLAYED = "first_conn_anim_played";
    private static final String KEY_IS_SOUND_MUTE = "is_sound_mute";
    private static final String KEY_NOTIF_PERMISSIONS_ONBOARDING = "notif_permissions_onboarding";
    private static final String KEY_SIMPLE_PERMISSIONS_ONBOARDING = "simple_permissions_onboarding";
    private static final String KEY_PERMISSIONS_ONBOARDING = "permissions_onboarding";
    private static final String KEY_WELCOME_ONBOARDING = "welcome_onboarding";
    private static final String KEY_REPORTING_PERMISSION_ASKED = "reporting_permission_asked";
    /**
     * Holds the last id handed out by nextNotificationSyncId; it is a plain long counter starting
     * from 0.
     */
    private static final String KEY_NOTIFICATION_SYNC_ID = "notification_sync_id";
    /**
     * A separate flag; setting it does not reset or change the sync id counter.
     */
    private static final String KEY_NOTIFICATION_SYNC_ID_INVALIDATE =
        "notification_sync_id_invalidate";
    private static final String KEY_DEBUG_TRANSFER_MODE = "debug_transfer_mode";
    private static final String KEY_RATE_US_LAST_TIME_SHOWN = "rate_us_last_time_shown";
    private static final String KEY_NUM_COMPLETE_TRANSFERS_FOR_RATE_US =
        "num_complete_transfers_for_rate_us";
    private static final String KEY_NUM_SHOWN_RATE_US = "num_shown_rate_us";
    private static final String KEY_SHOW_RATE_US = "show_rate_us";
    private static final String KEY_FIRST_INSTALL_TIME = "first_install_time";
    private static final String KEY_BT_COMPANION_ADDRESS = "bt_companion_address";
    private static final String KEY_PEER_NAME = "peer_name";

    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_TEMP_PHONE_NUMBER = "temp_phone_number";

    public static void init() {
    }

    /**
     * Reads the stored id, adds one and stores the sum. With nothing stored, the first call
     * returns 1. If 41 is stored, the call returns and stores 42.
     */
    public static long nextNotificationSyncId(final Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Written with commit() so the new id is stored before it is returned.
        long syncId = prefs.getLong(KEY_NOTIFICATION_SYNC_ID, 0) + 1;
        prefs.edit().putLong(KEY_NOTIFICATION_SYNC_ID, syncId).commit();
        return syncId;
    }

    /**
     * Returns the last id handed out, or 0 before nextNotificationSyncId was ever called, and
     * never changes it.
     */
    public static long getNotificationSyncId(final Context context) {
        return getPreferences(context).getLong(KEY_NOTIFICATION_SYNC_ID, 0);
    }

    /**
     * Only one case returns false: the flag is on and the onboarding key is unset or false. For
     * example, once setNotifPermissionsOnboarding(context, true) is stored, the result is true
     * whatever the flag says.
     */
    public static boolean shouldShowNotificationOnboarding(final Context context) {
        boolean featureOn = FeatureFlagsAccessor.get(context).isNotificationAccessEnabled();
        boolean userApproved = getPreferences(context).getBoolean(KEY_NOTIF_PERMISSIONS_ONBOARDING,
            false);

        // True when the feature flag is off or the notification onboarding was completed.
        return !featureOn || userApproved;
    }

    public static boolean isNotificationSyncIdInvalidated(final Context context) {
        return getPreferences(context).getBoolean(KEY_NOTIFICATION_SYNC_ID_INVALIDATE,
            false);
    }

    public static void setNotificationSyncIdInvalidate(final Context context,
                                                       boolean invalidated) {
        getPreferences(context)
            .edit()
            .putBoolean(KEY_NOTIFICATION_SYNC_ID_INVALIDATE, invalidated)
            .apply();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException.
     */
    public static void setSoundMute(Context context, Boolean mute) {
        getPreferences(context)
            .edit()
            .putBoolean(KEY_IS_SOUND_MUTE, mute)
            .apply();
    }

    public static Boolean isSoundMute(Context context) {
        return getPreferences(context).getBoolean(KEY_IS_SOUND_MUTE, false);
    }

    public static boolean isDebugTransferMode(Context context) {
        return getPreferences(context).getBoolean(KEY_DEBUG_TRANSFER_MODE, false);
    }

    public static void setDebugTransferMode(Context context, boolean isOn) {
        getPreferences(context)
            .edit()
            .putBoolean(KEY_DEBUG_TRANSFER_MODE, isOn)
            .apply();
    }

    /**
     * A result of 0 means no install time has been stored yet.
     */
    public static long getFirstInstallTime(final @NotNull Context context) {
        return getPreferences(context).getLong(KEY_FIRST_INSTALL_TIME, 0);
    }

    public static void setFirstInstallTime(final @NotNull Context context, long value) {
        getPreferences(context)
            .edit()
            .putLong(KEY_FIRST_INSTALL_TIME, value)
            .apply();
    }

    /**
     * Unlike most flags here, this defaults to true until setShowRateUs stores a value.
     */
    public static boolean isShowRateUs(final @NotNull Context context) {
        return getPreferences(context).getBoolean(KEY_SHOW_RATE_US, true);
    }

    public static void setShowRateUs(final @NotNull Context context, boolean value) {
        getPreferences(context)
            .edit()
            .putBoolean(KEY_SHOW_RATE_US, value)
            .apply();
    }

    /**
     * There is no increment method for this count, so callers read it, change it and write it back
     * through the setter.
     */
    public static int getNumShownRateUs(final @NotNull Context context) {
        return getPreferences(context).getInt(KEY_NUM_SHOWN_RATE_US, 0);
    }

    public static void setNumShownRateUs(final @NotNull Context context, int value) {
        getPreferences(context)
            .edit()
            .putInt(KEY_NUM_SHOWN_RATE_US, value)
            .apply();
    }

    /**
     * This is a plain get with a default of 0; any counting is done by the caller through
     * setNumCompleteTransfersForRateUs.
     */
    public static int getNumCompleteTransfersForRateUs(final @NotNull Context context) {
        return getPreferences(context).getInt(KEY_NUM_COMPLETE_TRANSFERS_FOR_RATE_US, 0);
    }

    public static void setNumCompleteTransfersForRateUs(final @NotNull Context context,
                                                        int value) {
        getPreferences(context)
            .edit()
            .putInt(KEY_NUM_COMPLETE_TRANSFERS_FOR_RATE_US, value)
            .apply();
    }

    /**
     * A result of 0 means no time has been stored yet.
     */
    public static long getRateUsLastTimeShown(final @NotNull Context context) {
        return getPreferences(context).getLong(KEY_RATE_US_LAST_TIME_SHOWN, 0);
    }

    public static void setRateUsLastTimeShown(final @NotNull Context context, long value) {
        getPreferences(context)
            .edit()
            .putLong(KEY_RATE_US_LAST_TIME_SHOWN, value)
            .apply();
    }

    @Deprecated
    public static String getPairingClientId(Context context) {
        // Returns null when no id has been stored.
        return getPreferences(context).getString(KEY_PAIRING_CLIENT_ID, null);
    }

    @Deprecated
    public static void setPairingClientId(Context context, String pairingClientId) {
        getPreferences(context).edit().putString(KEY_PAIRING_CLIENT_ID, pairingClientId).apply();
    }

    public static String getBtCompanionAddress(Context context) {
        return getPreferences(context).getString(KEY_BT_COMPANION_ADDRESS, null);
    }

    /**
     * Defaults to an empty string rather than null, unlike the other string getters here.
     */
    @Deprecated
    public static String getPeerName(final @NotNull Context context) {
        return getPreferences(context).getString(KEY_PEER_NAME, "");
    }

    public static void setBtCompanionAddress(Context context, String btCompanionAddress) {
        getPreferences(context).edit().putString(KEY_BT_COMPANION_ADDRESS,
            btCompanionAddress).apply();
    }

    @Deprecated
    public static void setPeerName(final @NotNull Context context, final @NotNull String peerName) {
        getPreferences(context).edit().putString(KEY_PEER_NAME, peerName).apply();
    }

    public static void setFcmToken(Context context, String fcmToken) {
        getPreferences(context).edit().putString(KEY_FCM_TOKEN, fcmToken).apply();
        // The put and the remove are two separate editors, each applied on its own rather than in
        // a single edit.
        getPreferences(context).edit().remove(KEY_PUSHY_TOKEN).apply();
    }

    public static String getFcmToken(Context context) {
        return getPreferences(context).getString(KEY_FCM_TOKEN, null);
    }

    public static String getPushyToken(Context context) {
        return getPreferences(context).getString(KEY_PUSHY_TOKEN, null);
    }

    public static void setPushyToken(Context context, String pushyToken) {
        getPreferences(context).edit().putString(KEY_PUSHY_TOKEN, pushyToken).apply();
        // This mirrors setFcmToken with the roles swapped: the Pushy token is stored and the FCM
        // token removed.
        getPreferences(context).edit().remove(KEY_FCM_TOKEN).apply();
    }

    public static String getDeviceName(Context context) {
        return getPreferences(context).getString(KEY_DEVICE_NAME, null);
    }

    public static void setDeviceName(Context context, String deviceName) {
        getPreferences(context).edit().putString(KEY_DEVICE_NAME, deviceName).apply();
    }

    /**
     * This only ever writes true; no method in this class sets the flag back to false.
     */
    public static void setFirstConnReported(Context context) {
        getPreferences(context).edit().putBoolean(KEY_FIRST_CONN_REPORTED, true).apply();
    }

    public static boolean isFirstConnReported(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_CONN_REPORTED, false);
    }

    /**
     * Like setFirstConnReported, this writes only true and has no reset here.
     */
    public static void setFirstLaunchReported(Context context) {
        getPreferences(context).edit().putBoolean(KEY_FIRST_LAUNCH_REPORTED, true).apply();
    }


    public static boolean isFirstLaunchReported(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_LAUNCH_REPORTED, false);
    }

    /**
     * Defaults to true, so reporting counts as enabled until setReportingEnabled stores false.
     */
    public static boolean isReportingEnabled(Context context) {
        return getPreferences(context).getBoolean(KEY_REPORTING_ENABLED, true);
    }

    /**
     * Passing a null Boolean throws a NullPointerException on unboxing.
     */
    public static void setReportingEnabled(Context context, Boolean enabled) {
        getPreferences(context)
            .edit()
            .putBoolean(KEY_REPORTING_ENABLED, enabled)
            .apply();
    }

    /**
     * Passing a null Boolean throws a NullPointerException on unboxing.
     */
    public static void setFirstConnAnimPlayed(Context context, Boolean isPlayed) {
        getPreferences(context)
            .edit()
            .putBoolean(KEY_FIRST_CONN_ANIM_PLAYED, isPlayed)
            .apply();
    }

    public static Boolean isFirstConnAnimPlayed(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_CONN_ANIM_PLAYED, false);
    }

    /**
     * This key is the one shouldShowNotificationOnboarding reads.
     */
    public static void setNotifPermissionsOnboarding(Context context, boolean isDone) {
        getPreferences(context).edit().putBoolean(KEY_NOTIF_PERMISSIONS_ONBOARDING, isDone).apply();
    }

    /**
     * The key is separate from the simple permissions onboarding key, so each flag is set and read
     * on its own.
     */
    public static boolean isPermissionsOnboarding(Context context) {
        return getPreferences(context).getBoolean(KEY_PERMISSIONS_ONBOARDING, false);
    }

    public static boolean isSimplePermissionsOnboarding(Context context) {
        return getPreferences(context).getBoolean(KEY_SIMPLE_PERMISSIONS_ONBOARDING, false);
    }

    public static void setSimplePermissionsOnboarding(Context context, boolean isDone) {
        getPreferences(context).edit().putBoolean(KEY_SIMPLE_PERMISSIONS_ONBOARDING, isDone).apply();
    }

    public static void setPermissionsOnboarding(Context context, boolean isDone) {
        getPreferences(context).edit().putBoolean(KEY_PERMISSIONS_ONBOARDING, isDone).apply();
    }

    public static boolean isWelcomeOnboardingDone(Context context) {
        return getPreferences(context).getBoolean(KEY_WELCOME_ONBOARDING, false);
    }

    public static void setWelcomeOnboarding(Context context, boolean isDone) {
        getPreferences(context).edit().putBoolean(KEY_WELCOME_ONBOARDING, isDone).apply();
    }

    public static boolean isReportingPermissionAsked(Context context) {
        return getPreferences(context).getBoolean(KEY_REPORTING_PERMISSION_ASKED, false);
    }

    public static void setReportingPermissionAsked(Context context, boolean isDone) {
        getPreferences(context).edit().putBoolean(KEY_REPORTING_PERMISSION_ASKED, isDone).apply();
    }

    public static String getPhoneNumber(final Context context) {
        return getPreferences(context).getString(KEY_PHONE_NUMBER, null);
    }

    public static void setPhoneNumber(final Context context, String number) {
        getPreferences(context).edit().putString(KEY_PHONE_NUMBER, number).apply();
    }

    /**
     * Removes the key, so getPhoneNumber returns null again afterwards.
     */
    public static void clearPhoneNumber(final Context context) {
        getPreferences(context).edit().remove(KEY_PHONE_NUMBER).apply();
    }

    public static String getTempPhoneNumber(final Context context) {
        return getPreferences(context).getString(KEY_TEMP_PHONE_NUMBER, null);
    }

    public static void setTempPhoneNumber(final Context context, String number) {
        getPreferences(context).edit().putString(KEY_TEMP_PHONE_NUMBER, number).apply();
    }

    /**
     * Removes only the temporary number; the number under KEY_PHONE_NUMBER is left as it is.
     */
    public static void clearTempPhoneNumber(final Context context) {
        getPreferences(context).edit().remove(KEY_TEMP_PHONE_NUMBER).apply();
    }

    /**
     * The file is looked up by name on every call. Android returns the same SharedPreferences
     * instance for the same name, so all these methods share one in-memory copy. MODE_PRIVATE
     * limits the file to this app.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
