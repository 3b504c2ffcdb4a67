/*
 * Gives one package a hide filter that passes non-ongoing records and a show filter that passes
 * eligible records of high importance, or "msg" category records at default importance or above.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.NotificationManager;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class FacebookPredicate extends AppNotificationPredicate {
    private static final String[] PACKAGES = {"com.facebook.katana"};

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
        // Both branches go through importanceFilter, so the clearability, ongoing-silent and
        // staleness checks apply either way; only the importance floor depends on the category.
        return importanceFilter(NotificationManager.IMPORTANCE_HIGH)
                .or(NotificationPredicates.categoryFilter("msg").and(importanceFilter(NotificationManager.IMPORTANCE_DEFAULT)));
    }
}
