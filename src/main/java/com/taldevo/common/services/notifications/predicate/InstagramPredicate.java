/*
 * Gives one package a hide filter that passes non-ongoing records and a show filter that passes
 * records that carry a shortcut and are on the direct channel or have no channel id.
 */
package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class InstagramPredicate extends AppNotificationPredicate {
    public static final String DIRECT_CHANNEL_ID = "ig_direct";

    private static final String[] PACKAGES = {"com.instagram.android"};

    private static boolean hasShortcut(NotificationRecord notification) {
        return notification.getShortcut() != null;
    }

    private NotificationFilter<NotificationRecord> shortcutFilter() {
        return InstagramPredicate::hasShortcut;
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
        // The or is applied before the and, so a shortcut is required in both channel cases; for
        // example, a record on channel "ig_direct" without a shortcut fails.
        return NotificationPredicates.channelIdFilter(DIRECT_CHANNEL_ID)
                .or(NotificationPredicates.channelIdFilter(null)) // or no channel at all
                .and(shortcutFilter());
    }
}
