/*
 * Returns per-package notification data objects, with one package mapped to a dedicated data class
 * and all others sharing a default. The table is built once in the private constructor and reached
 * through a lazily created singleton. Lookups only read it.
 */
package com.taldevo.webphone.services.notifications;

import com.taldevo.common.services.notifications.PackageDataProvider;
import com.taldevo.common.services.notifications.data.DefaultPackageData;
import com.taldevo.common.services.notifications.data.GmailPackageData;
import com.taldevo.common.services.notifications.data.PackageData;

import java.util.HashMap;
import java.util.Map;

public class PackageNotificationDataProvider implements PackageDataProvider {
    private static final String GMAIL_PACKAGE = "com.google.android.gm";
    private final PackageData defaultData;
    /**
     * Holds the one special-case entry; every other package name resolves to defaultData.
     */
    private final Map<String, PackageData> dataByPackage;
    private static PackageNotificationDataProvider instance = null;

    private PackageNotificationDataProvider() {
        defaultData = new DefaultPackageData();
        dataByPackage = new HashMap<>();

        dataByPackage.put(GMAIL_PACKAGE, new GmailPackageData());
    }

    /**
     * gets an instance
     *
     * @return the instance
     */
    public static PackageNotificationDataProvider getInstance() {
        // Checks once without the lock and again inside it, so only one thread constructs the
        // instance.
        if (instance == null) {
            synchronized (PackageNotificationDataProvider.class) {
                if (instance == null) {
                    instance = new PackageNotificationDataProvider();
                }
            }
        }
        return instance;
    }

    /**
     * get the notification data for a specific package
     *
     * @param packageName the given package name
     * @return the data
     */
    @Override
    public PackageData getDataForPackage(String packageName) {
        // A package missing from the map, including null, gets defaultData. For example, an
        // unlisted package name fails containsKey and returns the shared default object.
        return dataByPackage.containsKey(packageName) ? dataByPackage.get(packageName) : defaultData;
    }
}
