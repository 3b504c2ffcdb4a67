/*
 * Gives one package a hide filter that passes non-ongoing records and a show filter built by
 * importanceFilter with the lowest floor.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.NotificationManager;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class MessengerPredicate extends AppNotificationPredicate {
    private static final String[] PACKAGES = {"com.facebook.orca"};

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
        // With IMPORTANCE_NONE (0) as the floor, an importance of -1 or of 0 and up passes, so the
        // clearability, ongoing-silent and staleness checks decide.
        return AppNotificationPredicate.importanceFilter(NotificationManager.IMPORTANCE_NONE);
    }
}
