/*
 * Gives one package a caller-chosen importance: hide passes records without the ongoing flag, and
 * show applies importanceFilter at the importance passed to the constructor.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class GoogleSearchPredicate extends AppNotificationPredicate {
    private final static String[] PACKAGES = {"com.google.android.googlequicksearchbox"};

    /**
     * Fixed at construction; getShowFilter builds a new filter from it on every call.
     */
    private final int importance;

    public GoogleSearchPredicate(int importance) {
        this.importance = importance;
    }

    @Override
    public String[] getPackageNames() {
        return PACKAGES;
    }

    @Override
    public NotificationFilter<NotificationRecord> getHideFilter() {
        return AppNotificationPredicate.flagFilter(false);
    }

    @Override
    public NotificationFilter<NotificationRecord> getShowFilter() {
        return AppNotificationPredicate.importanceFilter(importance);
    }
}
