/*
 * Gives one package a hide filter that passes non-ongoing records and a show filter that passes
 * records of low importance or higher that are neither stale updates nor group summaries.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.NotificationManager;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class GoogleTalkPredicate extends AppNotificationPredicate {
    private static final String[] PACKAGES = {"com.google.android.talk"};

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
        // Unlike importanceFilter, this skips the clearability and ongoing-silent checks, so a
        // non-clearable record can still pass.
        return NotificationPredicates.minImportanceFilter(NotificationManager.IMPORTANCE_LOW)
                .and(staleFilter().negate())
                .and(NotificationPredicates.groupSummaryFilter().negate());
    }
}
