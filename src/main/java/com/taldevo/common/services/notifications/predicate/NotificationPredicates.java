/*
 * Builds single-condition filters over NotificationRecord that the app predicates combine with
 * and, or and negate. Each public method returns a lambda or method reference that reads one
 * record property each time it is tested: category, channel id, flags, ongoing, clearable,
 * importance, group summary or silent. The comparison logic lives in the private helpers.
 */
package com.taldevo.common.services.notifications.predicate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.utils.NotificationFilter;

public class NotificationPredicates {
    /**
     * equals is called on the category, so a null category would throw when tested; a record whose
     * category is null simply fails.
     */
    public static NotificationFilter<NotificationRecord> categoryFilter(@NonNull String category) {
        return validNotification -> matchesCategory(category, validNotification);
    }

    public static NotificationFilter<NotificationRecord> channelIdFilter(@Nullable String channelId) {
        // A null channel id gets its own filter that matches records with no channel id, because
        // matchesChannelId would throw a NullPointerException when it calls equals on null.
        if (channelId == null) {
            return NotificationPredicates::hasNoChannelId;
        }

        return notification -> matchesChannelId(channelId, notification);
    }

    public static NotificationFilter<NotificationRecord> flagFilter(int flags) {
        return notification -> hasFlag(flags, notification);
    }

    public static NotificationFilter<NotificationRecord> ongoingFilter() {
        return NotificationRecord::isOngoing;
    }

    public static NotificationFilter<NotificationRecord> clearableFilter() {
        return NotificationRecord::isClearable;
    }

    public static NotificationFilter<NotificationRecord> minImportanceFilter(int importance) {
        return notification -> meetsMinImportance(importance, notification);
    }

    private static boolean matchesCategory(String category, NotificationRecord notification) {
        return category.equals(notification.getCategory());
    }

    private static boolean hasNoChannelId(NotificationRecord notification) {
        return notification.getChannelId() == null;
    }

    private static boolean matchesChannelId(String channelId, NotificationRecord notification) {
        return channelId.equals((notification.getChannelId()));
    }

    private static boolean hasFlag(int flag, NotificationRecord notification) {
        return notification.hasFlag(flag);
    }

    private static boolean meetsMinImportance(int importance, NotificationRecord notification) {
        // An importance of -1 meets any floor; otherwise the importance must reach the floor, so
        // floor 3 passes 3 and 4 but rejects 2.
        return notification.getImportance() == -1 || notification.getImportance() >= importance;
    }

    public static NotificationFilter<NotificationRecord> groupSummaryFilter() {
        return NotificationRecord::isGroupSummary;
    }

    public static NotificationFilter<NotificationRecord> silentFilter() {
        return NotificationRecord::isSilent;
    }
}
