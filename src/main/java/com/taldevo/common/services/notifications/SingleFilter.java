package com.taldevo.common.services.notifications;

import com.taldevo.common.services.utils.NotificationFilter;

/**
 * Applies one filter whatever the package.
 */
public class SingleFilter extends PackageFilter {
    private final NotificationFilter<NotificationRecord> filter;

    public SingleFilter(NotificationFilter<NotificationRecord> filter) {
        this.filter = filter;
    }

    @Override
    public boolean accepts(NotificationRecord record) {
        return filter.test(record);
    }
}
