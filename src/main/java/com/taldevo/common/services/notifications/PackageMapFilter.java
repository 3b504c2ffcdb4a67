package com.taldevo.common.services.notifications;

import com.taldevo.common.services.utils.NotificationFilter;

import java.util.Map;

/**
 * Applies the filter registered for the record's package, or the fallback for other packages.
 */
public class PackageMapFilter extends PackageFilter {
    private final Map<String, NotificationFilter<NotificationRecord>> filters;
    private final NotificationFilter<NotificationRecord> fallback;

    public PackageMapFilter(Map<String, NotificationFilter<NotificationRecord>> filters, NotificationFilter<NotificationRecord> fallback) {
        this.filters = filters;
        this.fallback = fallback;
    }

    @Override
    public boolean accepts(NotificationRecord record) {
        NotificationFilter<NotificationRecord> filter = filters.get(record.getPackageName());
        return (filter != null ? filter : fallback).test(record);
    }
}
