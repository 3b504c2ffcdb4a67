/*
 * Reads feature on/off values from boolean app resources once, when the single instance is built,
 * and serves them from a map keyed by the FeatureFlags constants. Looking up a name with no map
 * entry throws FeatureNotFoundException, which FeatureFlags turns into false. getInstance builds
 * the instance on first use with double-checked locking, and from then on every caller shares the
 * same values.
 */
package com.taldevo.webphone.applicationFeatures;

import android.content.Context;
import android.content.res.Resources;

import com.hp.quickdrop.R;

import java.util.HashMap;
import java.util.Map;

public class ResourceFeatureSource implements FeatureSource {
    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block
     * in getInstance.
     */
    private static volatile ResourceFeatureSource instance;
    /**
     * Written only in the constructor. A name absent here means not found, which is distinct from
     * false.
     */
    private Map<String, Boolean> features;

    /**
     * Values come from the given context's resources at this moment only, so a later resource or
     * configuration change does not update them. The context itself is not kept.
     */
    private ResourceFeatureSource(Context context) {
        Resources resources = context.getResources();
        features = new HashMap<>();
        // Each entry pairs a FeatureFlags key with its boolean resource. Resource names do not
        // always match the keys; RATE_US_ENABLED, for instance, reads rate_us_enable.
        features.put(FeatureFlags.FEED, resources.getBoolean(R.bool.feed_enabled));
        // Stored under PERMISSIONS_REASON even though the resource is named
        // permissions_reason_show.
        features.put(FeatureFlags.PERMISSIONS_REASON, resources.getBoolean(R.bool.permissions_reason_show));
        features.put(FeatureFlags.BASIC_PERMISSIONS_SMS, resources.getBoolean(R.bool.basic_permissions_sms_required));
        features.put(FeatureFlags.BASIC_PERMISSIONS_STORAGE, resources.getBoolean(R.bool.basic_permissions_storage_required));
        features.put(FeatureFlags.BASIC_PERMISSIONS_MANDATORY, resources.getBoolean(R.bool.basic_permissions_mandatory));
        features.put(FeatureFlags.PERMISSIONS_NOTIFICATION_ACCESS, resources.getBoolean(R.bool.permissions_notification_access_required));
        features.put(FeatureFlags.SMS, resources.getBoolean(R.bool.sms_enabled));
        features.put(FeatureFlags.SMS_WITH_PHONE_STATE, resources.getBoolean(R.bool.sms_phone_state_enabled));
        features.put(FeatureFlags.OVERLAY_PERMISSION_TO_START_ACTIVITY_REQUIRED,
                resources.getBoolean(R.bool.overlay_permission_to_start_activity_required));
        features.put(FeatureFlags.PC_CONTAINER, resources.getBoolean(R.bool.pc_container));
        features.put(FeatureFlags.BLUETOOTH_DISCOVERY, resources.getBoolean(R.bool.bluetooth_discovery));
        features.put(FeatureFlags.PERMISSIONS_BATTERY_OPTIMIZATION, resources.getBoolean(R.bool.permissions_battery_optimization));
        features.put(FeatureFlags.SAVTA, resources.getBoolean(R.bool.savta_enabled));
        features.put(FeatureFlags.BOARDING_TROUBLESHOOTING, resources.getBoolean(R.bool.boarding_troubleshooting));
        features.put(FeatureFlags.FEATURE_DIAGNOSTICS, resources.getBoolean(R.bool.feature_diagnostics));
        features.put(FeatureFlags.ACCESSIBILITY_SERVICE, resources.getBoolean(R.bool.accessibility_service));
        features.put(FeatureFlags.COMPANION_ENABLED, resources.getBoolean(R.bool.companion_enabled));
        features.put(FeatureFlags.MULTI_ACCOUNT, resources.getBoolean(R.bool.multi_account));
        features.put(FeatureFlags.PLAY_SOUND_ON_SCAN, resources.getBoolean(R.bool.play_sound_on_scan));
        features.put(FeatureFlags.RATE_US_ENABLED, resources.getBoolean(R.bool.rate_us_enable));
        features.put(FeatureFlags.REMOTE_CONNECT, resources.getBoolean(R.bool.remote_connect));
        features.put(FeatureFlags.FEED_PERSISTENCE_ENABLED, resources.getBoolean(R.bool.feed_persistence_enabled));
        features.put(FeatureFlags.DISCONNECT_FROM_NOTIFICATION, resources.getBoolean(R.bool.disconnect_from_notification));
        features.put(FeatureFlags.RESUME_TRANSFER_ENABLED, resources.getBoolean(R.bool.resume_transfer_enabled));
        features.put(FeatureFlags.CONNECT_VISIBLE_IN_ONBOARDING, resources.getBoolean(R.bool.connect_visible_in_onboarding));
        features.put(FeatureFlags.REPORTING_SYNC_ENABLED, resources.getBoolean(R.bool.reporting_sync_enabled));
        features.put(FeatureFlags.CAPABILITIES_ENABLED, resources.getBoolean(R.bool.capabilities_enabled));
        features.put(FeatureFlags.SEND_FILE_FROM_MAIN_PAGE, resources.getBoolean(R.bool.send_file_from_main_page_enabled));
        features.put(FeatureFlags.MAIN_GROUP_ONBOARDING_ENABLED, resources.getBoolean(R.bool.main_group_onboarding_enabled));
        features.put(FeatureFlags.MIRRORING_ENABLED, resources.getBoolean(R.bool.mirroring_enabled));
        features.put(FeatureFlags.MEDIA_ENABLED, resources.getBoolean(R.bool.media_enabled));
        features.put(FeatureFlags.EXTENDED_ABILITIES_ENABLED, resources.getBoolean(R.bool.extended_abilities_enabled));
        features.put(FeatureFlags.APPS_ENABLED, resources.getBoolean(R.bool.apps_enabled));
        features.put(FeatureFlags.WIFI_ENABLED, resources.getBoolean(R.bool.wifi_enabled));
        features.put(FeatureFlags.EXPIRATION_SHARE_ITEM_ENABLED, resources.getBoolean(R.bool.expiration_share_item_enabled));
        features.put(FeatureFlags.FEED_PENDING_REMINDER_ENABLED, resources.getBoolean(R.bool.feed_pending_reminder_enabled));
        features.put(FeatureFlags.USE_TM_PARAM, resources.getBoolean(R.bool.use_tm_param));
    }

    /**
     * The first context passed decides all values, and later contexts are ignored.
     */
    public static ResourceFeatureSource getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceFeatureSource.class) {
                if (instance == null) {
                    instance = new ResourceFeatureSource(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isEnabled(String featureName) throws FeatureNotFoundException {
        // The map never holds null, because each value is a boxed getBoolean result, so null here
        // means only that the name was never put.
        Boolean isEnabled = features.get(featureName);
        if (isEnabled == null) {
            throw new FeatureNotFoundException();
        } else {
            return isEnabled.booleanValue();
        }
    }
}
