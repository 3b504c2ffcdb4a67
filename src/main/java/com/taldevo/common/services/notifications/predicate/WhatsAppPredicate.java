/*
 * Gives one package a hide filter that passes non-ongoing records of low importance or higher and
 * a show filter that drops group summaries, adding a default-importance floor from API 26.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.NotificationManager;
import android.os.Build;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class WhatsAppPredicate extends AppNotificationPredicate {
    private static final String[] PACKAGES = {"com.whatsapp"};

    @Override
    public String[] getPackageNames() {
        return PACKAGES;
    }

    @Override
    public NotificationFilter<NotificationRecord> getHideFilter() {
        return AppNotificationPredicate.defaultFilter()
                .and(NotificationPredicates.minImportanceFilter(NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public NotificationFilter<NotificationRecord> getShowFilter() {
        // Below API 26 (Android O), the show filter checks only whether the record is a group
        // summary and applies no importance floor.
        if(Build.VERSION.SDK_INT < 26) {
            return NotificationPredicates.groupSummaryFilter().negate();
        }
        return NotificationPredicates.minImportanceFilter(NotificationManager.IMPORTANCE_DEFAULT).and(NotificationPredicates.groupSummaryFilter().negate());
    }
}
