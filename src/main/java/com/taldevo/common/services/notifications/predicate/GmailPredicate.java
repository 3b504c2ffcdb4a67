/*
 * Gives one mail package a hide filter that passes non-ongoing records and a show filter that
 * passes clearable, non-summary records of low importance or higher, and its mapper strips each
 * record's action list.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.NotificationManager;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

import java.util.function.Function;

public class GmailPredicate extends AppNotificationPredicate {
    private static final String[] PACKAGES = {"com.google.android.gm"};

    private static final int MIN_COUNT = 2;

    /**
     * Clears the list returned by getActions when it is non-null and returns the same record
     * instance, not a copy, so the caller's record is changed in place.
     */
    private static NotificationRecord clearPendingState(NotificationRecord notification) {
        if (notification.getActions() != null) {
            notification.getActions().clear();
        }
        return notification;
    }

    private static boolean isBelowThreshold(NotificationRecord notification) {
        return notification.getMessageCount() < MIN_COUNT;
    }

    private static NotificationFilter<NotificationRecord> belowThresholdFilter() {
        return GmailPredicate::isBelowThreshold;
    }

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
        // A group summary is dropped even when its importance and clearability pass.
        return NotificationPredicates.groupSummaryFilter().negate()
                .and(NotificationPredicates.minImportanceFilter(NotificationManager.IMPORTANCE_LOW))
                .and(NotificationPredicates.clearableFilter());
    }

    @Override
    public Function<NotificationRecord, NotificationRecord> getMapper() {
        // Each record passed through this mapper goes through clearPendingState and loses its
        // actions.
        return GmailPredicate::clearPendingState;
    }
}
