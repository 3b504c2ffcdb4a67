package com.taldevo.common.services.notifications;

import java.util.Objects;

/**
 * What a repeated post of the same key must change for it to count as a new post.
 */
public class NotificationState {
    private final long when;
    private final int flags;
    private final String title;
    private final String text;
    private final String bigText;
    private final int number;
    private final int actionCount;

    public NotificationState(long when, int flags, String title, String text, String bigText, int number, int actionCount) {
        this.when = when;
        this.flags = flags;
        this.title = title;
        this.text = text;
        this.bigText = bigText;
        this.number = number;
        this.actionCount = actionCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationState)) {
            return false;
        }
        NotificationState that = (NotificationState) o;
        return when == that.when && flags == that.flags && number == that.number
                && actionCount == that.actionCount && Objects.equals(title, that.title)
                && Objects.equals(text, that.text) && Objects.equals(bigText, that.bigText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(when, flags, title, text, bigText, number, actionCount);
    }
}
