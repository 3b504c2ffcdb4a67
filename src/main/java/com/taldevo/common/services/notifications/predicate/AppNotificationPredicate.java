/*
 * Base for per-package notification rules: each subclass lists package names, returns a hide
 * filter and a show filter, and may override getMapper. The static helpers combine
 * NotificationPredicates into shared shapes that the subclasses reuse.
 */
package com.taldevo.common.services.notifications.predicate;

import android.app.Notification;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

import java.util.function.Function;

public abstract class AppNotificationPredicate {
    /**
     * Used by isStale, where only updates can be stale: an update whose when() is 6000 ms in the
     * past is stale, and one 4000 ms old is not.
     */
    private final static int STALE_AGE_MILLIS = 5000;

    abstract public String[] getPackageNames();

    abstract public NotificationFilter<NotificationRecord> getHideFilter();

    abstract public NotificationFilter<NotificationRecord> getShowFilter();

    public Function<NotificationRecord, NotificationRecord> getMapper() {
        return null;
    }

    static NotificationFilter<NotificationRecord> defaultFilter() {
        return flagFilter(false);
    }

    static NotificationFilter<NotificationRecord> flagFilter(boolean blockLocalOnly) {
        // The local-only bit joins the mask only when blockLocalOnly is true, and the flag check
        // on that mask is then negated.
        return NotificationPredicates.flagFilter(Notification.FLAG_ONGOING_EVENT | (blockLocalOnly ? Notification.FLAG_LOCAL_ONLY : 0)).negate();
    }

    static NotificationFilter<NotificationRecord> importanceFilter(int minimumImportance) {
        // Requires a clearable record at or above the minimum importance that is not both ongoing
        // and silent and is not a stale update.
        return NotificationPredicates.clearableFilter()
                .and(NotificationPredicates.minImportanceFilter(minimumImportance))
                .and(NotificationPredicates.ongoingFilter().negate()
                        .or(NotificationPredicates.silentFilter().negate()))
                .and(staleFilter().negate());
    }

    private static boolean isStale(NotificationRecord notification) {
        return notification.isUpdate() && System.currentTimeMillis() - notification.when() > STALE_AGE_MILLIS;
    }

    static NotificationFilter<NotificationRecord> staleFilter() {
        return AppNotificationPredicate::isStale;
    }
}
