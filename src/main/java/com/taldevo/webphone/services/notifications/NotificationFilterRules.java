/*
 * Builds the per-package filter and mapper tables used to decide which phone notifications are
 * hidden, shown or rewritten. The constructor walks the fixed list of app predicates and registers
 * each one's hide filter, show filter and mapper under every package name it claims. The results
 * go into two PackageMapFilter objects, a PackageTransformer, and an accept-all default filter. A
 * double-checked singleton in getInstance holds the one copy, so the tables are built once per
 * process and then only read through the getters.
 */
package com.taldevo.webphone.services.notifications;

import com.taldevo.common.services.notifications.NotificationFilterProvider;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.notifications.NotificationTransformer;
import com.taldevo.common.services.notifications.PackageFilter;
import com.taldevo.common.services.notifications.PackageMapFilter;
import com.taldevo.common.services.notifications.PackageTransformer;
import com.taldevo.common.services.notifications.SingleFilter;
import com.taldevo.common.services.notifications.predicate.AndroidSettingsPredicate;
import com.taldevo.common.services.notifications.predicate.AppNotificationPredicate;
import com.taldevo.common.services.notifications.predicate.DialerPredicate;
import com.taldevo.common.services.notifications.predicate.FacebookPredicate;
import com.taldevo.common.services.notifications.predicate.FixedPredicates;
import com.taldevo.common.services.notifications.predicate.GmailPredicate;
import com.taldevo.common.services.notifications.predicate.GoogleSearchPredicate;
import com.taldevo.common.services.notifications.predicate.GoogleTalkPredicate;
import com.taldevo.common.services.notifications.predicate.ImportancePredicate;
import com.taldevo.common.services.notifications.predicate.InstagramPredicate;
import com.taldevo.common.services.notifications.predicate.MessengerPredicate;
import com.taldevo.common.services.notifications.predicate.SmsPredicate;
import com.taldevo.common.services.notifications.predicate.TelegramPredicate;
import com.taldevo.common.services.notifications.predicate.WeChatPredicate;
import com.taldevo.common.services.notifications.predicate.WhatsAppPredicate;
import com.taldevo.common.services.utils.NotificationFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class NotificationFilterRules implements NotificationFilterProvider {
    /**
     * Shared threshold passed both to the importance predicate and to the search predicate, so the
     * two judge priority by the same level of 4.
     */
    private static final int PRIORITY_LEVEL = 4;
    /**
     * Order matters only when two predicates claim the same package name: registration uses
     * HashMap.put, so the later entry in this array replaces the earlier one.
     */
    private static final AppNotificationPredicate[] PREDICATES =
            {
                    new AndroidSettingsPredicate(),
                    new SmsPredicate(),
                    new DialerPredicate(),
                    new WhatsAppPredicate(),
                    new FacebookPredicate(),
                    new MessengerPredicate(),
                    new GmailPredicate(),
                    new WeChatPredicate(),
                    new TelegramPredicate(),
                    new GoogleTalkPredicate(),
                    new InstagramPredicate(),
                    new GoogleSearchPredicate(PRIORITY_LEVEL)
            };

    /**
     * Maps a package name to the function that rewrites its notification records; getPackageFilter
     * returns it.
     */
    private final PackageTransformer actionFunctions;
    private PackageFilter primaryFilter;
    private PackageFilter secondaryFilter;
    private PackageFilter defaultFilter;
    /**
     * Volatile so the double-checked read in getInstance sees a fully built object once another
     * thread has published it.
     */
    private static volatile NotificationFilterRules instance = null;

    /**
     * Builds every table here, so all getters return non-null values once the constructor
     * finishes.
     */
    private NotificationFilterRules(String appPackage) {
        ImportancePredicate predicate = new ImportancePredicate(PRIORITY_LEVEL);
        Map<String, NotificationFilter<NotificationRecord>> primaryFilters = new HashMap<>();
        Map<String, NotificationFilter<NotificationRecord>> secondaryFilters = new HashMap<>();
        HashMap<String, Function<NotificationRecord, NotificationRecord>> actionInvokers = new HashMap<>();
        // The app's own package is registered first with reject-all in both maps. A predicate
        // listing the same package later would replace this entry.
        primaryFilters.put(appPackage, FixedPredicates.rejectAll());
        secondaryFilters.put(appPackage, FixedPredicates.rejectAll());

        for (AppNotificationPredicate p : PREDICATES) {
            registerPredicates(primaryFilters, p.getPackageNames(), p.getHideFilter());
            registerPredicates(secondaryFilters, p.getPackageNames(), p.getShowFilter());
            registerFunctions(actionInvokers, p.getPackageNames(), p.getMapper());
        }

        // The importance predicate's hide and show filters are handed to each PackageMapFilter
        // along with the per-package map.
        primaryFilter = new PackageMapFilter(primaryFilters, predicate.getHideFilter());
        secondaryFilter = new PackageMapFilter(secondaryFilters, predicate.getShowFilter());
        defaultFilter = new SingleFilter(FixedPredicates.acceptAll());
        actionFunctions = new PackageTransformer(actionInvokers);
    }

    /**
     * Puts the same filter object under each given package name. An empty array adds nothing, and
     * a repeated name keeps the last value written.
     */
    private void registerPredicates(Map<String, NotificationFilter<NotificationRecord>> predicatePackageMap,
                                    String[] packageNames,
                                    NotificationFilter<NotificationRecord> predicate) {
        for (String pkg : packageNames) {
            predicatePackageMap.put(pkg, predicate);
        }
    }

    /**
     * Same registration as registerPredicates, but for mapper functions.
     */
    private void registerFunctions(Map<String, Function<NotificationRecord, NotificationRecord>> packageMap,
                                   String[] packageNames,
                                   Function<NotificationRecord, NotificationRecord> func) {
        for (String pkg : packageNames) {
            packageMap.put(pkg, func);
        }
    }

    /**
     * gets an instance
     *
     * @param appPackage the app package name
     * @return the instance
     */
    public static NotificationFilterRules getInstance(String appPackage) {
        // The unsynchronized first check skips locking once the instance exists. The second check
        // inside the lock stops two threads from both constructing it. Only the first caller's
        // appPackage takes effect; later calls return that same instance whatever they pass.
        if (instance == null) {
            synchronized (NotificationFilterRules.class) {
                if (instance == null) {
                    instance = new NotificationFilterRules(appPackage);
                }
            }
        }
        return instance;
    }

    @Override
    public PackageFilter getPrimaryFilter() {
        return primaryFilter;
    }

    @Override
    public NotificationTransformer getPackageFilter() {
        return actionFunctions;
    }

    @Override
    public PackageFilter getSecondaryFilter() {
        return secondaryFilter;
    }

    @Override
    public PackageFilter getDefaultFilter() {
        return defaultFilter;
    }
}
