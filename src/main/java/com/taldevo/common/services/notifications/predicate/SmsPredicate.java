/*
 * Maps a fixed list of messaging package names to hide and show filters that both reject every
 * record.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class SmsPredicate extends AppNotificationPredicate {
    /**
     * Public and static, so other classes can read it. It shares one package name with
     * DialerPredicate.DIALER_PACKAGES, and both classes return reject-all filters for that
     * package.
     */
    public static final String[] SMS_PACKAGES = {"com.android.mms",
            "com.android.mms.service",
            "com.google.android.apps.messaging",
            "com.samsung.android.messaging",
            "com.sonyericsson.conversations",
            "com.promessage.message",
            "com.jb.gosms",
            "com.texty.sms",
            "com.moez.QKSMS",
            "com.mysms.android.sms",
            "com.handcent.app.nextsms",
            "com.klinker.android.evolve_sms",
            "com.p1.chompsms",
            "com.textra",
            "com.zui.mms"};

    @Override
    public String[] getPackageNames() {
        // Returns the shared array itself, not a copy.
        return SMS_PACKAGES;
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
