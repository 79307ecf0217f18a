package com.q1.common.cache.persistence;

/**
 * The lasting layer of the cache: strings by key.
 */
public interface Persistence {

    String getString(String key);

    void putString(String key, String value);

    void remove(String key);

    void clear();
}
