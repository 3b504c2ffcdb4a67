package storage;

/**
 * A store of values by key that lives as long as the process.
 */
public interface KeyValueStore {
    boolean contains(String key);

    Object get(String key);

    void put(String key, Object value);
}
