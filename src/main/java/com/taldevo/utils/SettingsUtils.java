package com.taldevo.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Per-user secure settings through the hidden Settings.Secure user API.
 */
public class SettingsUtils {
    public static class UserSetting {
        private final ContentResolver resolver;
        private final String name;
        private final int userId;

        public UserSetting(ContentResolver resolver, String name, int userId) {
            this.resolver = resolver;
            this.name = name;
            this.userId = userId;
        }

        public String get() {
            return (String) Reflection.invokeMethod(Settings.Secure.class, null, "getStringForUser",
                    new Class[]{ContentResolver.class, String.class, int.class},
                    resolver, name, userId);
        }

        public void put(String value) {
            Reflection.invokeMethod(Settings.Secure.class, null, "putStringForUser",
                    new Class[]{ContentResolver.class, String.class, String.class, int.class},
                    resolver, name, value, userId);
        }
    }

    /**
     * A ':'-separated list of flattened component names.
     */
    public static class ComponentListFormat {
        private static final String SEPARATOR = ":";

        public static String append(String list, ComponentName component) {
            String entry = component.flattenToString();
            if (TextUtils.isEmpty(list)) {
                return entry;
            }
            for (String item : list.split(SEPARATOR)) {
                ComponentName existing = ComponentName.unflattenFromString(item);
                if (component.equals(existing)) {
                    return list;
                }
            }
            return list + SEPARATOR + entry;
        }
    }
}
