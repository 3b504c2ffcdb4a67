/*
 * Builds the filters for system notifications: one general filter, plus a map from package name to
 * a package-specific filter. The general filter applies a hardware-keyboard title-and-text check
 * and a default-importance floor; its channel block list is empty. The system package's filter
 * drops records on the physical-keyboard channel and records whose activity pending intent carries
 * a blocked settings action. When the hidden PendingIntent methods fail, it falls back to the
 * keyboard text match. The app's own package gets a reject-all filter. The constructor builds
 * every filter once, but each filter reads the record, and for the keyboard check the Context,
 * when it is tested.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;
import com.taldevo.log.Logger;
import com.taldevo.utils.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemNotificationFilter {
    private static final String TAG = "v";
    private static final boolean IS_ENABLED = true;
    private static final String SYSTEM_PACKAGE = "android";
    /**
     * Used as a channel id in getBlockedChannels, not as a notification category.
     */
    public static final String PHYSICAL_KEYBOARD_CATEGORY = "PHYSICAL_KEYBOARD";
    public static final String WIFI_DIRECT_SETTINGS_ACTION = "android.settings.WIFI_DIRECT_SETTINGS";
    public static final String SAMSUNG_WIFI_DIRECT_SETTINGS_ACTION = "com.samsung.settings.WIFI_DIRECT_SETTINGS";
    /**
     * Needed when a filter is tested, to resolve the keyboard string resources in
     * shouldFilterByResourceIds.
     */
    private Context context;
    private NotificationFilter<NotificationRecord> filter;
    /**
     * Keyed by package name; built in the constructor and handed to callers without copying.
     */
    private Map<String, NotificationFilter<NotificationRecord>> packageFilters;

    public SystemNotificationFilter(Context context) {
        this.context = context;
        // The floor is IMPORTANCE_DEFAULT. Because the channel list is empty, only the keyboard
        // text check and the importance check can reject a record.
        filter = importanceFilter(NotificationManager.IMPORTANCE_DEFAULT);
        packageFilters = new HashMap<>();
        packageFilters.put(SYSTEM_PACKAGE, defaultFilter());
        // This entry is put second, so if the app's package name were "android" this reject-all
        // entry would replace the system filter.
        packageFilters.put(context.getPackageName(), FixedPredicates.rejectAll());
    }

    private NotificationFilter<NotificationRecord> blockedActionFilter(List<String> blockedActions) {
        return notification -> shouldFilterByAction(blockedActions, notification);
    }

    private NotificationFilter<NotificationRecord> blockedChannelFilter(List<String> blockedChannels) {
        // Notification channels exist only from Android O (API 26), so older versions skip the
        // channel check and pass every record.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return notification -> isChannelAllowed(blockedChannels, notification);
        }

        return SystemNotificationFilter::alwaysTrue;
    }

    private NotificationFilter<NotificationRecord> importanceFilter(int importance) {
        // A fresh empty list, so this path blocks no channel.
        return buildFilter(new ArrayList<>(), importance);
    }

    private NotificationFilter<NotificationRecord> buildFilter(List<String> blockedChannels, int importance) {
        return blockedChannelFilter(blockedChannels).and(resourceIdFilter())
                .and(NotificationPredicates.minImportanceFilter(importance));
    }

    private List<String> getBlockedActions() {
        // Settings.ACTION_INPUT_METHOD_SETTINGS
        return Arrays.asList("android.settings.INPUT_METHOD_SETTINGS",
                "android.settings.WIFI_DIRECT_SETTINGS",
                "com.samsung.settings.WIFI_DIRECT_SETTINGS");
    }

    private List<String> getBlockedChannels() {
        return Collections.singletonList(PHYSICAL_KEYBOARD_CATEGORY);
    }

    /**
     * Reads three title/message pairs of internal framework string ids by reflection. Each pair
     * has its own try, so a missing field drops only that pair, and the list holds zero to three
     * pairs. The list is rebuilt on every call, so each keyboard check repeats the reflection.
     */
    private List<Pair<Integer, Integer>> getKeyboardResourceIds() {
        List<Pair<Integer, Integer>> resourceIds = new ArrayList<>();

        try {
            // The cast unboxes the field value; a missing field, a null value or a non-Integer
            // value throws and lands in the catch.
            int title = (int) Reflection.getStaticField("com.android.internal.R$string", "select_keyboard_layout_notification_title");
            int message = (int) Reflection.getStaticField("com.android.internal.R$string", "select_keyboard_layout_notification_message");
            resourceIds.add(new Pair<>(title, message));
            Logger.debug(TAG, "Successfuly got resource ids for hard keyboard notification");
        } catch (Exception e) {
            Logger.debug(TAG, "Cannot query resource Id's for hard keyboard notification:" + e.getMessage());
            Logger.debug(TAG, "Cannot query resource Id's for hard keyboard notification Exception:" + e);
        }


        // Samsung specific
        try {
            // On builds without these fields, only the log calls run and the pair is skipped.
            int title = (int) Reflection.getStaticField("com.android.internal.R$string", "select_external_keyboard_type_notification_title");
            int message = (int) Reflection.getStaticField("com.android.internal.R$string", "select_external_keyboard_type_notification_message");
            resourceIds.add(new Pair<>(title, message));
        } catch (Exception e) {
            Logger.debug(TAG, "Cannot query samsung resource Id's for hard keyboard notification:" + e.getMessage());
            Logger.debug(TAG, "Cannot query samsung resource Id's for hard keyboard notification Exception:" + e);
        }

        // Samsung2 specific
        try {
            int title = (int) Reflection.getStaticField("com.android.internal.R$string", "select_physical_keyboard_type_notification_title");
            int message = (int) Reflection.getStaticField("com.android.internal.R$string", "select_physical_keyboard_type_notification_message");
            resourceIds.add(new Pair<>(title, message));
        } catch (Exception e) {
            Logger.debug(TAG, "Cannot query samsung2 resource Id's for hard keyboard notification:" + e.getMessage());
            Logger.debug(TAG, "Cannot query samsung2 resource Id's for hard keyboard notification Exception:" + e);
        }

        return resourceIds;
    }

    private NotificationFilter<NotificationRecord> pendingIntentCreatorFilter() {
        return SystemNotificationFilter::hasPendingIntentCreator;
    }

    private NotificationFilter<NotificationRecord> systemActionFilter(List<String> blockedActions) {
        // Records without a pending intent or creator package pass; only records with one are
        // checked against the blocked actions.
        return pendingIntentCreatorFilter().negate().or(blockedActionFilter(blockedActions));
    }

    /**
     * Returns true when the record passes. It calls the hidden getIntent and isActivity by
     * reflection, and if either call fails the result comes from the keyboard text check.
     * Non-activity intents pass. An activity intent whose action is blocked fails, so
     * "android.settings.WIFI_DIRECT_SETTINGS" gives false, while other actions go to the keyboard
     * check and a missing intent or action passes.
     */
    private boolean shouldFilterByAction(List blockedActions, NotificationRecord notification) {
        PendingIntent pendingIntent = notification.getPendingIntent();
        Intent intent = null;
        boolean isActivity;
        try {
            // A null pendingIntent would throw inside the try, so it also takes the resource-id
            // fallback.
            intent = (Intent) Reflection.invokeMethod(pendingIntent.getClass(), pendingIntent, "getIntent", new Class[0]);
            isActivity = (boolean) Reflection.invokeMethod(pendingIntent.getClass(), pendingIntent, "isActivity", new Class[0]);
        } catch (Exception e) {
            Logger.debug(TAG, "Notification hidden api seems to be broken.. not filtering. exception: " + e);
            Logger.debug(TAG, "Notification hidden api seems to be broken.. exception message: " + e.getMessage());
            Logger.debug(TAG, "falling back to filtering by resource IDs");
            return resourceIdFilter().test(notification);
        }

        if (!isActivity) {
            // Not an activity intent: keep it
            return true;
        }

        if (intent != null && intent.getAction() != null) {
            Logger.debug(TAG, "Notification intent is:" + intent);

            for (String action : (List<String>) blockedActions) {
                if (intent.getAction().equals(action)) {
                    return false;
                }
            }

            // Activity actions that are not blocked still face the keyboard title-and-text check.
            return resourceIdFilter().test(notification);
        } else {
            Logger.debug(TAG, "Notification has not intent.");
        }

        return true;
    }

    /**
     * A null channel id passes unless the list holds null, and the empty list from
     * importanceFilter passes every record.
     */
    private static boolean isChannelAllowed(List blockedChannels, NotificationRecord notification) {
        String channelId = notification.getChannelId();
        return !blockedChannels.contains(channelId);
    }

    private static boolean hasPendingIntentCreator(NotificationRecord notification) {
        PendingIntent pendingIntent = notification.getPendingIntent();
        if (pendingIntent != null && pendingIntent.getCreatorPackage() != null) {
            return true;
        }

        Logger.debug(TAG, "Notification has no pending intent.");
        return false;
    }

    private static boolean alwaysTrue(NotificationRecord notification) {
        return true;
    }

    /**
     * Returns false only when the record's title and text both equal one resolved keyboard pair;
     * on API 23 and lower every record passes without any reflection. A null title or text never
     * matches, because equals is called on the expected string.
     */
    private boolean shouldFilterByResourceIds(NotificationRecord notification) {
        if (Build.VERSION.SDK_INT <= 23 /* Marshmallow/M */) {
            return true;
        }

        String actualTitle = notification.getExtraTitle();
        String actualText = notification.getExtraText();

        for (Pair<Integer, Integer> resourcePair : getKeyboardResourceIds()) {
            String expectedTitle = context.getString(resourcePair.first);
            String expectedText = context.getString(resourcePair.second);

            Logger.debug(TAG, String.format("shouldFilterByResourceIds() actual title: '%s', text:'%s'", actualTitle, actualText));
            Logger.debug(TAG, String.format("shouldFilterByResourceIds() expected title: '%s', text:'%s'", expectedTitle, expectedText));

            if (expectedText.equals(actualText) && expectedTitle.equals(actualTitle)) {
                Logger.debug(TAG, "shouldFilterByResourceIds() we got a match, filter away.");
                // Found our title block this
                return false;
            }
        }

        return true;
    }

    private NotificationFilter<NotificationRecord> resourceIdFilter() {
        return this::shouldFilterByResourceIds;
    }

    private NotificationFilter<NotificationRecord> defaultFilter() {
        return blockedChannelFilter(getBlockedChannels()).and(systemActionFilter(getBlockedActions()));
    }

    public NotificationFilter<NotificationRecord> getFilter() {
        return filter;
    }

    /**
     * Returns the live map, so entries callers add change what this instance returns later.
     */
    public Map<String, NotificationFilter<NotificationRecord>> getPackageFilters() {
        return packageFilters;
    }

}
