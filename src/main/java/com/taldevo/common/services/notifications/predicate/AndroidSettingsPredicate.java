/*
 * Lists two system package names whose hide and show filters both reject every record.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class AndroidSettingsPredicate extends AppNotificationPredicate {
    /**
     * getPackageNames returns this array itself, so every call shares the same instance.
     */
    private static final String[] PACKAGES = {"android",
            "com.android.settings"};

    @Override
    public String[] getPackageNames() {
        return PACKAGES;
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
