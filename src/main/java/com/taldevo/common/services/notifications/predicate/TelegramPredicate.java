/*
 * Gives one package a hide filter that passes non-ongoing records and a show filter that passes
 * clearable, non-summary records that are not stale updates and have importance 3 or higher.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class TelegramPredicate extends AppNotificationPredicate {
    private static final String[] PACKAGES = {"org.telegram.messenger"};

    @Override
    public String[] getPackageNames() {
        return PACKAGES;
    }

    @Override
    public NotificationFilter<NotificationRecord> getHideFilter() {
        return AppNotificationPredicate.defaultFilter();
    }

    @Override
    public NotificationFilter<NotificationRecord> getShowFilter() {
        // Floor 3 equals IMPORTANCE_DEFAULT; a record that reports importance -1 also passes the
        // floor.
        return NotificationPredicates.clearableFilter()
                .and(NotificationPredicates.groupSummaryFilter().negate())
                .and(NotificationPredicates.minImportanceFilter(3))
                .and(staleFilter().negate());
    }
}
