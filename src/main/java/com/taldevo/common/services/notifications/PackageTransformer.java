package com.taldevo.common.services.notifications;

import java.util.Map;
import java.util.function.Function;

/**
 * Applies the mapper registered for the record's package; packages without one pass unchanged.
 */
public class PackageTransformer implements NotificationTransformer {
    private final Map<String, Function<NotificationRecord, NotificationRecord>> mappers;

    public PackageTransformer(Map<String, Function<NotificationRecord, NotificationRecord>> mappers) {
        this.mappers = mappers;
    }

    @Override
    public NotificationRecord transform(NotificationRecord record) {
        Function<NotificationRecord, NotificationRecord> mapper = mappers.get(record.getPackageName());
        return mapper == null ? record : mapper.apply(record);
    }
}
