/*
 * Gives one package a hide filter that passes records for which hasFlag reports the local-only
 * flag, and a show filter that accepts every record.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.Notification;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class WeChatPredicate extends AppNotificationPredicate {
    private static final String[] PACKAGES = {"com.tencent.mm"};

    @Override
    public String[] getPackageNames() {
        return PACKAGES;
    }

    @Override
    public NotificationFilter<NotificationRecord> getHideFilter() {
        // Unlike defaultFilter, this check is not negated and ignores the ongoing flag.
        return NotificationPredicates.flagFilter(Notification.FLAG_LOCAL_ONLY);
    }

    @Override
    public NotificationFilter<NotificationRecord> getShowFilter() {
        return FixedPredicates.acceptAll();
    }
}
