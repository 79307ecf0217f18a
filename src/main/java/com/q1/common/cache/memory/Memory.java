package com.q1.common.cache.memory;

/**
 * The in-memory layer of the cache.
 */
public interface Memory {

    Object get(String key);

    void put(String key, Object value);

    void remove(String key);

    void clear();
}
