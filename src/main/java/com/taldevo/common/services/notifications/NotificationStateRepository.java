package com.taldevo.common.services.notifications;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide last known state of each posted notification, by key.
 */
public class NotificationStateRepository {
    private static final NotificationStateRepository INSTANCE = new NotificationStateRepository();
    private final Map<String, NotificationState> states = new ConcurrentHashMap<>();

    public static NotificationStateRepository getInstance() {
        return INSTANCE;
    }

    public NotificationState get(String key) {
        return key == null ? null : states.get(key);
    }

    /**
     * True when the record's state differs from the one last stored for its key.
     */
    public boolean hasChanged(NotificationRecord record) {
        return !Objects.equals(states.get(record.getKey()), record.getState());
    }

    public void add(NotificationRecord record) {
        states.put(record.getKey(), record.getState());
    }

    public void remove(NotificationRecord record) {
        states.remove(record.getKey());
    }
}
