/*
 * Sets a generic rule with no package: getPackageNames returns an empty array, hide passes
 * non-ongoing records, and show applies importanceFilter at the constructor's importance.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class ImportancePredicate extends AppNotificationPredicate {
    /**
     * Not final, but only the constructor assigns it.
     */
    private int importance;

    public ImportancePredicate(int importance) {
        this.importance = importance;
    }

    @Override
    public NotificationFilter<NotificationRecord> getHideFilter() {
        return AppNotificationPredicate.defaultFilter();
    }

    @Override
    public NotificationFilter<NotificationRecord> getShowFilter() {
        return AppNotificationPredicate.importanceFilter(importance);
    }

    @Override
    public String[] getPackageNames() {
        return new String[0];
    }
}
