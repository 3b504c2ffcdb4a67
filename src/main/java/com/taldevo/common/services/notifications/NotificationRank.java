package com.taldevo.common.services.notifications;

/**
 * The listener's ranking of a notification; the defaults mean "unknown".
 */
public class NotificationRank {
    public int rank = -1;
    public int importance = -1;
    public boolean ambient;
    public boolean showBadge;

    public NotificationRank() {
    }

    public NotificationRank(int rank, int importance, boolean ambient, boolean showBadge) {
        this.rank = rank;
        this.importance = importance;
        this.ambient = ambient;
        this.showBadge = showBadge;
    }
}
