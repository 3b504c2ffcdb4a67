package com.taldevo.common.services.utils;

/**
 * A composable test on a notification: true keeps it.
 */
@FunctionalInterface
public interface NotificationFilter<T> {
    boolean test(T t);

    default NotificationFilter<T> and(NotificationFilter<T> other) {
        return t -> test(t) && other.test(t);
    }

    default NotificationFilter<T> or(NotificationFilter<T> other) {
        return t -> test(t) || other.test(t);
    }

    default NotificationFilter<T> negate() {
        return t -> !test(t);
    }
}
