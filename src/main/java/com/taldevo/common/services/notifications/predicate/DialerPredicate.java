/*
 * Maps a fixed list of phone, contacts and call-related package names to hide and show filters
 * that both reject every record.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class DialerPredicate extends AppNotificationPredicate {
    /**
     * Public, so other classes can read it. Besides dialers it holds contacts and messaging
     * packages, and one messaging package name also appears in SmsPredicate.SMS_PACKAGES.
     */
    public static final String[] DIALER_PACKAGES = {"com.android.phone",
            "com.android.contacts",
            "com.android.dialer",
            "com.android.incallui",
            "com.google.android.dialer",
            "com.android.server.telecom",
            "com.samsung.android.contacts",
            "com.google.android.contacts",
            "com.samsung.android.messaging",
            "com.samsung.android.dialer",
            "com.sonymobile.android.dialer"};

    @Override
    public String[] getPackageNames() {
        return DIALER_PACKAGES;
    }

    @Override
    public NotificationFilter<NotificationRecord> getHideFilter() {
        return FixedPredicates.rejectAll();
    }

    @Override
    public NotificationFilter<NotificationRecord> getShowFilter() {
        return FixedPredicates.rejectAll();
    }
}
