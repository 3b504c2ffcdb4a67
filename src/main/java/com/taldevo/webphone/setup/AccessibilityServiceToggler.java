/*
 * Turns on this app's accessibility input service and notification listener for the current user
 * by editing per-user secure settings directly. It also has two small privileged helpers: a
 * system-uid check and a Bluetooth scan-mode setter. enableRequiredServices does the work in two
 * steps. First it appends the listener component to the enabled-listeners setting. Then
 * updateEnabledServices reads the enabled-accessibility-services value, adds the input service and
 * writes the colon-joined list back. Hidden platform methods such as getStringForUser,
 * putStringForUser, UserHandle.myUserId, AccessibilityManager.getInstance and setScanMode are
 * reached through the Reflection helper.
 */
package com.taldevo.webphone.setup;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.accessibility.AccessibilityManager;

import com.taldevo.common.services.input.accessibility.AccessibilityInputService;
import com.taldevo.utils.Reflection;
import com.taldevo.utils.SettingsUtils;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AccessibilityServiceToggler {
    /**
     * Colon is the separator between flattened component names, used both when parsing the setting
     * and when joining it back.
     */
    private static final char SEPARATOR = ':';
    /**
     * A single static splitter is shared by every parse; setString resets its position for each
     * new value.
     */
    static final TextUtils.SimpleStringSplitter SPLITTER = new TextUtils.SimpleStringSplitter(SEPARATOR);

    private static void enableAccessibilityService(Context context) {
        // The app's own input service; passing enabled=true makes updateEnabledServices only add
        // it and leave other enabled services in place.
        ComponentName toggleService = new ComponentName(context, AccessibilityInputService.class);
        updateEnabledServices(context, toggleService, true, getCurrentUserId());
    }

    private static void enableNotificationListener(Context context) {
        // The setting key comes from a static field read by reflection; the wrapper binds the
        // resolver, that key and the current user id.
        SettingsUtils.UserSetting settings = new SettingsUtils.UserSetting(
                context.getContentResolver(),
                (String) Reflection.getStaticField(Settings.Secure.class, "ENABLED_NOTIFICATION_LISTENERS"),
                getCurrentUserId()
        );

        // Reads the current listener list, appends this app's listener component through the
        // list-format helper, and writes the result back to the same user's setting.
        settings.put(SettingsUtils.ComponentListFormat.append(settings.get(), new ComponentName(context, NotificationListenerImpl.class)));
    }

    // Reads the per-user setting through the hidden Settings.Secure API
    public static Set<ComponentName> getEnabledAccessibilityServices(Context context, int userId) {
        // getStringForUser is static, hence the null receiver; the parameter classes passed must
        // match the hidden signature for the reflective lookup.
        String settingValue = (String) Reflection.invokeMethod(
                Settings.Secure.class,
                null,
                "getStringForUser",
                new Class[]{ContentResolver.class, String.class, int.class},
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                userId
        );
        // An unset setting yields the immutable Collections.emptySet, so callers that add to the
        // result must replace it first, as updateEnabledServices does.
        if (settingValue == null) {
            return Collections.emptySet();
        }
        Set<ComponentName> componentNameSet = new HashSet<>();
        TextUtils.SimpleStringSplitter splitter = SPLITTER;
        // For example "a/.X:b/.Y" yields two entries; an entry that unflattenFromString cannot
        // parse, such as one without a slash, returns null and is skipped.
        splitter.setString(settingValue);
        while (splitter.hasNext()) {
            ComponentName enabledService = ComponentName.unflattenFromString(splitter.next());
            if (enabledService != null) {
                componentNameSet.add(enabledService);
            }
        }
        return componentNameSet;
    }

    private static Set<ComponentName> getInstalledAccessibilityServices(Context context) {
        Set<ComponentName> result = new HashSet<>();
        result.clear();
        // getInstance is hidden, so it is invoked reflectively as a static method with the context
        // as its only argument.
        AccessibilityManager accessibilityManager = (AccessibilityManager) Reflection.invokeMethod(
                AccessibilityManager.class,
                null,
                "getInstance",
                new Class[]{Context.class},
                context);
        List<AccessibilityServiceInfo> installedServices =
                accessibilityManager.getInstalledAccessibilityServiceList();
        // A null list gives an empty set rather than an error.
        if (installedServices == null) {
            return result;
        }
        for (AccessibilityServiceInfo info : installedServices) {
            ResolveInfo resolveInfo = info.getResolveInfo();
            // Each installed service is keyed by package and class name, so it compares equal to
            // entries parsed from the setting.
            result.add(new ComponentName(resolveInfo.serviceInfo.packageName,
                    resolveInfo.serviceInfo.name));
        }
        return result;
    }

    public static void enableRequiredServices(Context context) {
        // The listener is enabled before the accessibility service; the two calls write different
        // settings and share no state.
        enableNotificationListener(context);
        enableAccessibilityService(context);
    }

    public static boolean isSystemUid() {
        return Process.myUid() == Process.SYSTEM_UID;
    }

    public static void setBluetoothScanMode(int duration) {
        // setScanMode is hidden, so it is called on the default adapter by reflection, requesting
        // connectable-and-discoverable mode with the given duration.
        Reflection.invokeMethod(BluetoothAdapter.getDefaultAdapter().getClass(),
                BluetoothAdapter.getDefaultAdapter(),
                "setScanMode",
                new Class[]{int.class, int.class},
                BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE,
                duration);
    }

    // UserHandle.myUserId() is hidden, so it is called via reflection
    private static int getCurrentUserId() {
        // The Object returned by reflection is cast and unboxed to int.
        return (int) Reflection.invokeMethod(
                UserHandle.class,
                null,
                "myUserId",
                null
        );
    }

    private static void updateEnabledServices(Context context,
                                              ComponentName toggledService,
                                              boolean enabled,
                                              int userId) {
        // May be the immutable empty set from the reader, hence the replacement just below.
        Set<ComponentName> enabledServices = getEnabledAccessibilityServices(context, userId);
        if (enabledServices.isEmpty()) {
            // Swaps the immutable empty set for a mutable one so the add below can succeed.
            enabledServices = new ArraySet<>(1);
        }
        if (enabled) {
            enabledServices.add(toggledService);
        } else {
            // Disabling removes only the given component; all other enabled services stay in the
            // list.
            enabledServices.remove(toggledService);
            Set<ComponentName> installedServices = getInstalledAccessibilityServices(context);
            Iterator<ComponentName> iterator = enabledServices.iterator();
            // Scans for an enabled service that is still installed; the outcome is not used
            while (iterator.hasNext() && !installedServices.contains(iterator.next())) {
            }
        }
        // Rejoins the set, e.g. {a/.X, b/.Y} builds "a/.X:b/.Y:" and the trailing colon is then
        // dropped; order follows set iteration, not the original setting text.
        StringBuilder enabledServicesBuilder = new StringBuilder();
        for (ComponentName enabledService : enabledServices) {
            enabledServicesBuilder.append(enabledService.flattenToString());
            enabledServicesBuilder.append(SEPARATOR);
        }
        final int enabledServicesBuilderLength = enabledServicesBuilder.length();
        // An empty set yields an empty string, which is still written and so clears the setting.
        if (enabledServicesBuilderLength > 0) {
            enabledServicesBuilder.deleteCharAt(enabledServicesBuilderLength - 1);
        }
        // Written for getCurrentUserId, not the userId parameter; the only caller in this class
        // passes that same id.
        Reflection.invokeMethod(
                Settings.Secure.class,
                null,
                "putStringForUser",
                new Class[]{ContentResolver.class, String.class, String.class, int.class},
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                enabledServicesBuilder.toString(),
                getCurrentUserId()
        );
    }
}
