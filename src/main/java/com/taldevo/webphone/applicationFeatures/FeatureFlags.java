/*
 * Answers on/off questions for app features by asking one FeatureSource, fixed on the first
 * getInstance call, for the value stored under a string key. Every public getter passes one key
 * constant to isFeatureEnabled, which turns a missing setting into false, so callers never handle
 * FeatureNotFoundException. The FeatureName string definition lists the keys that may be passed.
 * The same constants are the keys under which ResourceFeatureSource stores values and the names
 * SettingsFeatureSource prefixes.
 */
package com.taldevo.webphone.applicationFeatures;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Allows app to check if feature is enabled.
 */
public class FeatureFlags {

    /**
     * Package-private so that ResourceFeatureSource, in the same package, uses these exact strings
     * as map keys. A key's text must match in both places or the lookup ends as false.
     */
    static final String REPORTING_SYNC_ENABLED = "reporting_sync_enabled";
    static final String CAPABILITIES_ENABLED = "capabilities_enabled";
    static final String SEND_FILE_FROM_MAIN_PAGE = "send_file_from_main_page";
    static final String MAIN_GROUP_ONBOARDING_ENABLED = "main_group_onboarding_enabled";
    static final String MIRRORING_ENABLED = "mirroring_enabled";
    static final String MEDIA_ENABLED = "media_enabled";
    static final String EXTENDED_ABILITIES_ENABLED = "extended_abilities_enabled";
    static final String APPS_ENABLED = "apps_enabled";
    static final String WIFI_ENABLED = "wifi_enabled";
    static final String EXPIRATION_SHARE_ITEM_ENABLED = "expiration_share_item_enabled";
    static final String FEED_PENDING_REMINDER_ENABLED = "feed_pending_reminder_enabled";
    static final String FEED = "feed";
    static final String PERMISSIONS_REASON = "permissions_reason";
    static final String BASIC_PERMISSIONS_SMS = "basic_permissions_sms";
    static final String BASIC_PERMISSIONS_STORAGE = "basic_permissions_storage";
    static final String BASIC_PERMISSIONS_MANDATORY = "basic_permissions_mandatory";
    static final String PERMISSIONS_NOTIFICATION_ACCESS = "permissions_notification_access";
    static final String OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED =
            "overlay_permission_to_start_activity_required";
    static final String SMS = "sms";
    static final String SMS_WITH_PHONE_STATE = "sms_with_phone_state";
    static final String PC_CONTAINER = "pc_container";
    static final String BLUETOOTH_DISCOVERY = "bluetooth_discovery";
    static final String PERMISSIONS_BATTERY_OPTIMIZATION = "permissions_battery_optimization";
    static final String SAVTA = "savta";
    static final String BOARDING_TROUBLESHOOTING = "boarding_troubleshooting";
    static final String FEATURE_DIAGNOSTICS = "feature_diagnostics";
    static final String ACCESSIBILITY_SERVICE = "accessibility_service";
    static final String COMPANION_ENABLED = "companion_enabled";
    static final String MULTI_ACCOUNT = "multi_account";
    static final String PLAY_SOUND_ON_SCAN = "play_sound_on_scan";
    static final String RATE_US_ENABLED = "rate_us_enabled";
    static final String REMOTE_CONNECT = "remote_connect";
    static final String FEED_PERSISTENCE_ENABLED = "feed_persistence_enabled";
    static final String DISCONNECT_FROM_NOTIFICATION = "disconnect_from_notification";
    static final String RESUME_TRANSFER_ENABLED = "resume_transfer_enabled";
    static final String CONNECT_VISIBLE_IN_ONBOARDING = "connect_visible_in_onboarding";
    static final String USE_TM_PARAM = "use_tm_param";
    static final String SEND_MESSAGE_PUSH = "send_message_push";
    /**
     * Process-wide single instance whose source cannot change once created.
     */
    private static FeatureFlags instance;
    /**
     * Source of every value; any FeatureSource implementation may be given.
     */
    private FeatureSource resourceSource;

    private FeatureFlags(FeatureSource resourceSource) {
        this.resourceSource = resourceSource;
    }

    /**
     * Double-checked creation: only the first call's source is used, and later calls return the
     * same object whatever they pass. For example, if FeatureFlagsAccessor.get has already run, a
     * later call passing SettingsFeatureSource still reads from ResourceFeatureSource.
     */
    public static FeatureFlags getInstance(FeatureSource resourceSource) {
        if (instance == null) {
            synchronized (FeatureFlags.class) {
                if (instance == null) {
                    instance = new FeatureFlags(resourceSource);
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is cached and each call asks the source again, so a source whose values can change,
     * such as the system-settings one, is seen live.
     */
    private boolean isFeatureEnabled(@FeatureName String name) {
        boolean isEnabled = false;
        try {
            // Any FeatureNotFoundException ends here, including one a settings source passes on
            // from its fallback, and the result stays false.
            isEnabled = resourceSource.isEnabled(name);
        } catch (FeatureNotFoundException ex) {
            /* If we cannot find a feature setting, the default value is false. */
        }
        return isEnabled;
    }

    /**
     * In the resource source this key is filled from
     * R.bool.permissions_notification_access_required.
     */
    public boolean isNotificationAccessEnabled() {
        return isFeatureEnabled(PERMISSIONS_NOTIFICATION_ACCESS);
    }

    /**
     * Backed in the resource source by R.bool.permissions_reason_show.
     */
    public boolean isPermissionsReasonEnabled() { return isFeatureEnabled(PERMISSIONS_REASON); }

    public boolean useTmParam() {
        return isFeatureEnabled(USE_TM_PARAM);
    }

    public boolean isPlaySoundOnScanEnabled() {
        return isFeatureEnabled(PLAY_SOUND_ON_SCAN);
    }

    /**
     * Backed by R.bool.rate_us_enable, whose name lacks the trailing "d" of the key.
     */
    public boolean isRateUsEnabled() {
        return isFeatureEnabled(RATE_US_ENABLED);
    }

    public boolean isRemoteConnectEnabled() {
        return isFeatureEnabled(REMOTE_CONNECT);
    }

    public boolean isReportingSyncEnabled() {return isFeatureEnabled(REPORTING_SYNC_ENABLED);}

    public boolean isResumeTransferEnabled() {
        return isFeatureEnabled(RESUME_TRANSFER_ENABLED);
    }

    public boolean isSavtaEnabled() {
        return isFeatureEnabled(SAVTA);
    }

    public boolean isSendFileFromMainPageEnabled() { return isFeatureEnabled(SEND_FILE_FROM_MAIN_PAGE);}

    public boolean isSmsEnabled() {
        return isFeatureEnabled(SMS);
    }

    /**
     * Backed in the resource source by R.bool.sms_phone_state_enabled.
     */
    public boolean isSmsWithPhoneStateEnabled() {
        return isFeatureEnabled(SMS_WITH_PHONE_STATE);
    }

    public boolean isWifiEnabled() {
        return isFeatureEnabled(WIFI_ENABLED);
    }

    /**
     * Backed by R.bool.basic_permissions_mandatory.
     */
    public boolean isBasicPermissionsMandatory() {
        return isFeatureEnabled(BASIC_PERMISSIONS_MANDATORY);
    }

    public boolean isAccessibilityServiceEnabled() {
        return isFeatureEnabled(ACCESSIBILITY_SERVICE);
    }

    public boolean isAppsEnabled() {
        return isFeatureEnabled(APPS_ENABLED);
    }

    /**
     * Backed by R.bool.basic_permissions_sms_required.
     */
    public boolean isBasicPermissionsSmsEnabled() {
        return isFeatureEnabled(BASIC_PERMISSIONS_SMS);
    }

    /**
     * Backed by R.bool.basic_permissions_storage_required.
     */
    public boolean isBasicPermissionsStorageEnabled() {
        return isFeatureEnabled(BASIC_PERMISSIONS_STORAGE);
    }

    public boolean isBluetoothDiscoveryEnabled() {
        return isFeatureEnabled(BLUETOOTH_DISCOVERY);
    }

    public boolean isBoardingTroubleshootingEnabled() {
        return isFeatureEnabled(BOARDING_TROUBLESHOOTING);
    }
    public boolean isCapabilitiesEnabled() {
        return isFeatureEnabled(CAPABILITIES_ENABLED);
    }

    public boolean isCompanionEnabled() {
        return isFeatureEnabled(COMPANION_ENABLED);
    }

    public boolean isConnectVisibleInOnboardingEnabled() {
        return isFeatureEnabled(CONNECT_VISIBLE_IN_ONBOARDING);
    }

    public boolean isFeatureDiagnosticsEnabled() {
        return isFeatureEnabled(FEATURE_DIAGNOSTICS);
    }

    public boolean isDisconnectFromNotificationEnabled() {
        return isFeatureEnabled(DISCONNECT_FROM_NOTIFICATION);
    }

    public boolean isExpirationShareItemEnabled() {
        return isFeatureEnabled(EXPIRATION_SHARE_ITEM_ENABLED);
    }

    public boolean isExtendedAbilitiesEnabled() {
        return isFeatureEnabled(EXTENDED_ABILITIES_ENABLED);
    }

    /**
     * The key is just "feed", backed by R.bool.feed_enabled.
     */
    public boolean isFeedEnabled() {
        return isFeatureEnabled(FEED);
    }

    public boolean isFeedPendingReminderEnabled() {
        return isFeatureEnabled(FEED_PENDING_REMINDER_ENABLED);
    }

    public boolean isFeedPersistenceEnabled() {
        return isFeatureEnabled(FEED_PERSISTENCE_ENABLED);
    }

    public boolean isMainGroupOnboardingEnabled() {return isFeatureEnabled(MAIN_GROUP_ONBOARDING_ENABLED);}

    public boolean isMediaEnabled() {return isFeatureEnabled(MEDIA_ENABLED);}

    public boolean isMirroringEnabled() {return isFeatureEnabled(MIRRORING_ENABLED);}

    public boolean isSendMessagePushEnabled() {
        return isFeatureEnabled(SEND_MESSAGE_PUSH);
    }

    public boolean isMultiAccountEnabled() {
        return isFeatureEnabled(MULTI_ACCOUNT);
    }

    public boolean isPcContainerEnabled() {
        return isFeatureEnabled(PC_CONTAINER);
    }

    /**
     * Reads OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED, backed by the boolean resource of the
     * same name.
     */
    public boolean isOverlayPermissionRequired() {
        return isFeatureEnabled(OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED);
    }

    public boolean isPermissionsBatteryOptimizationEnabled() {
        return isFeatureEnabled(PERMISSIONS_BATTERY_OPTIMIZATION);
    }

    @StringDef({BASIC_PERMISSIONS_MANDATORY,
            BASIC_PERMISSIONS_SMS,
            BASIC_PERMISSIONS_STORAGE,
            PERMISSIONS_REASON,
            SEND_FILE_FROM_MAIN_PAGE,
            PERMISSIONS_NOTIFICATION_ACCESS,
            OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED,
            FEATURE_DIAGNOSTICS,
            ACCESSIBILITY_SERVICE,
            SMS,
            SMS_WITH_PHONE_STATE,
            PC_CONTAINER,
            BLUETOOTH_DISCOVERY,
            PERMISSIONS_BATTERY_OPTIMIZATION,
            SAVTA,
            BOARDING_TROUBLESHOOTING,
            COMPANION_ENABLED,
            MULTI_ACCOUNT,
            PLAY_SOUND_ON_SCAN,
            RATE_US_ENABLED,
            REMOTE_CONNECT,
            FEED_PERSISTENCE_ENABLED,
            FEED_PENDING_REMINDER_ENABLED,
            EXPIRATION_SHARE_ITEM_ENABLED,
            DISCONNECT_FROM_NOTIFICATION,
            RESUME_TRANSFER_ENABLED,
            CONNECT_VISIBLE_IN_ONBOARDING,
            REPORTING_SYNC_ENABLED,
            CAPABILITIES_ENABLED,
            MAIN_GROUP_ONBOARDING_ENABLED,
            MIRRORING_ENABLED,
            MEDIA_ENABLED,
            EXTENDED_ABILITIES_ENABLED,
            FEED,
            WIFI_ENABLED,
            APPS_ENABLED,
            USE_TM_PARAM,
            SEND_MESSAGE_PUSH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureName {
    }
}
