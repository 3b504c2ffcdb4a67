/*
 * Provides constant filters that ignore the record: rejectAll always returns false and acceptAll
 * always returns true, for predicates that block or admit a package as a whole.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class FixedPredicates {
    public static NotificationFilter<NotificationRecord> rejectAll() {
        return FixedPredicates::alwaysFalse;
    }

    public static NotificationFilter<NotificationRecord> acceptAll() {
        return FixedPredicates::alwaysTrue;
    }

    private static boolean alwaysFalse(NotificationRecord n) {
        return false;
    }

    private static boolean alwaysTrue(NotificationRecord n) {
        return true;
    }
}
